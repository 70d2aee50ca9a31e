/*
 * ListView adapter for a user's feed posts in the personal center. getView inflates a row only
 * when no recycled view is passed and caches its fifteen child views in a ViewHolder stored as the
 * row tag. It then binds head, content image, label icon, name, time, praise text and icon,
 * message text, content and views for the position. Content image, comment icon, praise icon and
 * delete area each keep the row position under their own id and click through onClick to the
 * OnFashionClickListener. The delete area and its companion view are shown only when the post's
 * isSameId flag is true.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.mine.MinePersonalMessagePolyFashionData;
import com.garvalor.aimeida.utils.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 个人中心动态适配器
 */
public class PersonalMessagePolyFashionAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Log tag for the head URL line written in getView.
     */
    private String tag = "MinePersonalMessagePolyFashionAdapter";
    /**
     * When null, getView returns the passed view unchanged, so nothing is inflated or bound.
     */
    private Context context;
    private List<MinePersonalMessagePolyFashionData> polyFashions;
    private OnFashionClickListener listener;

    /**
     * ListView adapter for feed posts. Clicks on the content image, comment icon, praise icon and
     * delete area reach onItemClick.
     */
    public PersonalMessagePolyFashionAdapter(Context context, List<MinePersonalMessagePolyFashionData> fashions, OnFashionClickListener listener) {
        this.context = context;
        polyFashions = fashions;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return polyFashions.size();
    }

    @Override
    public Object getItem(int index) {
        return polyFashions.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        // Without a context no row is bound, and the recycled view is returned as passed, possibly
        // null.
        if (context != null) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_mine_personal_message_poly_fashion_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.headImage = (SimpleDraweeView) view.findViewById(R.id.poly_fashion_head);
                viewHolder.praiseText = (TextView) view.findViewById(R.id.poly_fashion_praise);
                viewHolder.headLabelImage = (ImageView) view.findViewById(R.id.poly_fashion_head_label);
                viewHolder.msgImage = (ImageView) view.findViewById(R.id.poly_fashion_msg_img);
                viewHolder.praiseImage = (ImageView) view.findViewById(R.id.poly_fashion_praise_img);
                viewHolder.timeText = (TextView) view.findViewById(R.id.poly_fashion_time);
                viewHolder.nameText = (TextView) view.findViewById(R.id.poly_fashion_name);
                viewHolder.msgText = (TextView) view.findViewById(R.id.poly_fashion_msg);
                viewHolder.labelText = (TextView) view.findViewById(R.id.poly_fashion_label);
                viewHolder.contentImage = (SimpleDraweeView) view.findViewById(R.id.poly_fashion_content_img);
                viewHolder.contentText = (TextView) view.findViewById(R.id.poly_fashion_content);
                viewHolder.courseHideLayout = (LinearLayout) view.findViewById(R.id.person_message_course_hide);
                viewHolder.viewsText = (TextView) view.findViewById(R.id.poly_fashion_views);
                viewHolder.deleteLayout = (LinearLayout) view.findViewById(R.id.fashion_delete_linearLayout);
                viewHolder.fashionView = view.findViewById(R.id.fashion_view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The head image URL is logged only when non-null. A null URL clears the image.
            if (polyFashions.get(index).getPolyFashionHead() != null){
                Logger.e(tag, "data.get(position).getPolyFashionHead() = " + polyFashions.get(index).getPolyFashionHead());
            }
            viewHolder.headImage.setImageURI(polyFashions.get(index).getPolyFashionHead());
            viewHolder.contentImage.setImageURI(polyFashions.get(index).getPolyFashionContentImg());
            // The head label and, further down, the praise icon take drawable resource ids from
            // the data rather than URLs.
            viewHolder.headLabelImage.setImageResource(polyFashions.get(index).getPolyFashionHeadLabel());
            viewHolder.nameText.setText(polyFashions.get(index).getPolyFashionName());
            viewHolder.timeText.setText(polyFashions.get(index).getPolyFashionTime());
            viewHolder.praiseText.setText(polyFashions.get(index).getPolyFashionPraise());
            viewHolder.msgText.setText(polyFashions.get(index).getPolyFashionMsg());
            viewHolder.labelText.setText(polyFashions.get(index).getPolyFashionLabel());
            viewHolder.contentText.setText(polyFashions.get(index).getPolyFashionContent());
            // Tags are rewritten on every bind because recycled rows move to new positions. A
            // handler reads the index using the clicked view's own id as key, for example
            // getTag(R.id.poly_fashion_praise_img) on the praise icon.
            viewHolder.contentImage.setTag(R.id.poly_fashion_content_img,index);
            viewHolder.contentImage.setOnClickListener(this);
            viewHolder.msgImage.setTag(R.id.poly_fashion_msg_img,index);
            viewHolder.msgImage.setOnClickListener(this);
            viewHolder.praiseImage.setTag(R.id.poly_fashion_praise_img,index);
            viewHolder.praiseImage.setImageResource(polyFashions.get(index).getPolyFashionPraiseImg());
            viewHolder.praiseImage.setOnClickListener(this);
            // The course section is hidden on every row, and so is the label text a few lines
            // below even though it is bound.
            viewHolder.courseHideLayout.setVisibility(View.GONE);
            viewHolder.viewsText.setText(polyFashions.get(index).getPolyFashionViews());
            viewHolder.labelText.setVisibility(View.GONE);
            viewHolder.deleteLayout.setTag(R.id.fashion_delete_linearLayout,index);
            viewHolder.deleteLayout.setOnClickListener(this);
            // Both visibility states are set explicitly, so a recycled row that showed the delete
            // area does not keep it for a post whose flag is false.
            if(!polyFashions.get(index).isSameId()){
                viewHolder.deleteLayout.setVisibility(View.GONE);
                viewHolder.fashionView.setVisibility(View.GONE);
            } else {
                viewHolder.deleteLayout.setVisibility(View.VISIBLE);
                viewHolder.fashionView.setVisibility(View.VISIBLE);
            }
            return view;
        } else
            return view;
    }

    @Override
    public void onClick(View view) {
        // The switch has only a default branch, so all clickable views get the same call with the
        // raw view; the receiver tells them apart by view id.
        switch (view.getId()) {
            default:
                listener.onItemClick(view);
        }

    }

    /**
     * Mixing public and private fields works because the enclosing adapter can reach an inner
     * class's private members.
     */
    public final class ViewHolder {
        public SimpleDraweeView headImage;
        public SimpleDraweeView contentImage;
        public TextView nameText;
        public TextView timeText;
        public TextView praiseText;
        public TextView msgText;
        public TextView labelText;
        public TextView contentText;
        private ImageView headLabelImage;
        private ImageView msgImage;
        private ImageView praiseImage;
        private LinearLayout courseHideLayout;
        private TextView viewsText;
        private LinearLayout deleteLayout;
        private View fashionView;
    }

    /**
     * Receives the clicked view itself; the row index must be read from the tag stored under that
     * view's id.
     */
    public interface OnFashionClickListener {
        public void onItemClick(View v);
    }

}
