/*
 * ListView adapter for a user's need entries, each row showing an image and a title. getView
 * inflates a row when none is recycled, caches the image, title and surrounding layout in a
 * ViewHolder tag, and rebinds them on every call. On each bind it stores the position on the image
 * and on the layout under their own ids.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.mine.MinePersonalMessageNeedData;
import com.garvalor.aimeida.utils.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 个人中心需求适配器
 */

public class PersonalMessageNeedAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Log tag for the inflation message written in getView.
     */
    private String tag = "MinePersonalMessagePolyFashionAdapter";
    private Context context;
    private List<MinePersonalMessageNeedData> needs;
    private LayoutInflater inflater;
    private OnNeedClickListener listener;

    /**
     * ListView adapter for personal need entries. Image clicks and row layout clicks both reach
     * onItemClick.
     */
    public PersonalMessageNeedAdapter(Context context, List<MinePersonalMessageNeedData> needs, OnNeedClickListener listener) {
        this.context = context;
        this.needs = needs;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return needs.size();
    }

    @Override
    public Object getItem(int index) {
        return needs.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation needs both a missing recycled view and a non-null context; otherwise the
        // holder comes from the recycled row's tag.
        if (view == null && context != null) {
            view = inflater.inflate(R.layout.activity_mine_personal_message_need_adapter, null);
            // Logs on each fresh inflation, so the log shows how many rows are created rather than
            // reused.
            Logger.e(tag, "inflater=" + inflater);
            viewHolder = new ViewHolder();
            viewHolder.image = (SimpleDraweeView) view.findViewById(R.id.personal_message_need_image);
            viewHolder.titleText = (TextView) view.findViewById(R.id.person_message_title);
            viewHolder.layout = (LinearLayout) view.findViewById(R.id.person_need_linearLayout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.image.setImageURI(needs.get(index).getPersonalMessageNeedImage());
        // Image and layout store the same position under different keys; a handler reads it with
        // the key that matches the clicked view's id.
        viewHolder.image.setTag(R.id.personal_message_need_image, index);
        viewHolder.image.setOnClickListener(this);
        viewHolder.titleText.setText(needs.get(index).getPersonalMessageNeedTitle());
        viewHolder.layout.setTag(R.id.person_need_linearLayout, index);
        viewHolder.layout.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        // Every click, from image or layout, goes to onItemClick.
        switch (view.getId()) {
            default:
                listener.onItemClick(view);
        }
    }

    public final class ViewHolder {
        public SimpleDraweeView image;
        public TextView titleText;
        public LinearLayout layout;

    }

    /**
     * Receives the clicked view itself, so the row index must be read from its tag.
     */
    public interface OnNeedClickListener {
        public void onItemClick(View v);
    }

}
