/*
 * ListView adapter for fan entries in the personal center, showing head image, small label icon,
 * name, label and follow text. Rows are inflated once and their views cached in a ViewHolder kept
 * as the row tag. The follow text and the head image each carry the row position under their own
 * id as tag key. Both click through this adapter's onClick to the OnFansClickListener, which
 * receives the raw clicked view.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.mine.MinePersonalMessageFansData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 个人中心关注适配器
 */

public class MessageCommentAdapter extends BaseAdapter implements View.OnClickListener {

    private String tag = "MessageCommentAdapter";
    private Context context;
    private List<MinePersonalMessageFansData> fans;
    private LayoutInflater inflater;
    private OnFansClickListener listener;


    public MessageCommentAdapter(Context context, List<MinePersonalMessageFansData> fans, OnFansClickListener listener) {
        this.context = context;
        this.fans = fans;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int index) {
        return fans.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation needs both a missing recycled view and a non-null context; otherwise the
        // holder is read from the passed row's tag.
        if (view == null && context != null) {
            view = inflater.inflate(R.layout.activity_personal_message_follow_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.headImage = (SimpleDraweeView) view.findViewById(R.id.fans_head);
            viewHolder.labelSmallImage = (ImageView) view.findViewById(R.id.fans_label_small);
            viewHolder.nameText = (TextView) view.findViewById(R.id.fans_name);
            viewHolder.labelText = (TextView) view.findViewById(R.id.fans_label);
            viewHolder.followText = (TextView) view.findViewById(R.id.fans_follow);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.headImage.setImageURI(fans.get(index).getBaseHead());
        // The small label comes from the data as a drawable resource id, not as a URL.
        viewHolder.labelSmallImage.setImageResource(fans.get(index).getFansLabelSmall());
        viewHolder.nameText.setText(fans.get(index).getFansName());
        viewHolder.labelText.setText(fans.get(index).getFansLabel());
        viewHolder.followText.setText(fans.get(index).getFansFollow());
        //关注功能
        viewHolder.followText.setTag(R.id.fans_follow, index);
        viewHolder.followText.setOnClickListener(this);
        // The follow text is bound and given a click listener but set to GONE on every row, so it
        // is neither seen nor clicked while this line stays.
        viewHolder.followText.setVisibility(View.GONE);
        // The head image keeps its own copy of the position under its own id, separate from the
        // follow view's tag.
        viewHolder.headImage.setTag(R.id.fans_head, index);
        viewHolder.headImage.setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                // Follow and head clicks reach the same callback; the receiver tells them apart by
                // view id or by tag key.
                listener.click(view);
        }
    }

    public final class ViewHolder {
        public SimpleDraweeView headImage;
        public TextView nameText;
        public TextView followText;
        public TextView labelText;
        public ImageView labelSmallImage;
    }

    public interface OnFansClickListener {
        public void click(View v);
    }

}
