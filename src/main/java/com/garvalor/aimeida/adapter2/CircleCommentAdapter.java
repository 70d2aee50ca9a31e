/*
 * ListView adapter for comments on a circle post. getView inflates a comment row only when no
 * recycled view is passed, caches its four child views in a ViewHolder stored as the row tag, then
 * writes the head image, name, content and time for the position. The head image carries its
 * position as a tag and sends clicks to this adapter's onClick. onClick forwards the clicked view
 * to the OnCommentClickListener given at construction, so the listener reads the position back
 * from that tag.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.cricle.CircleCommentData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 评论适配器
 */

public class CircleCommentAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<CircleCommentData> comments;
    private LayoutInflater inflater;
    private OnCommentClickListener listener;

    public CircleCommentAdapter(Context context, List<CircleCommentData> comments, OnCommentClickListener listener) {
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly; the adapter keeps no copy, so later changes to that
        // list show after notifyDataSetChanged.
        return comments.size();
    }

    @Override
    public Object getItem(int index) {
        return comments.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the item id, so ids do not stay with an item across inserts or
        // removals.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.activity_circle_comment_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.headImage = (SimpleDraweeView) view.findViewById(R.id.circle_comment_head);
            viewHolder.nameText = (TextView) view.findViewById(R.id.circle_comment_name);
            viewHolder.contentText = (TextView) view.findViewById(R.id.circle_comment_content);
            viewHolder.createTimeText = (TextView) view.findViewById(R.id.circle_comment_createTime);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.headImage.setImageURI(comments.get(index).getCircleCommentHead());
        viewHolder.nameText.setText(comments.get(index).getCircleCommentName());
        viewHolder.contentText.setText(comments.get(index).getCircleCommentContent());
        viewHolder.createTimeText.setText(comments.get(index).getCircleCommentCreateTime());

        // Stores the row position under the head view's own id. This is rewritten on every bind
        // because recycled rows change position, and a handler reads it with
        // getTag(R.id.circle_comment_head).
        viewHolder.headImage.setTag(R.id.circle_comment_head, index);
        viewHolder.headImage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                // The switch has only a default branch, so every clicked view is forwarded
                // unchanged.
                listener.click(view);
        }
    }

    public final class ViewHolder {
        public SimpleDraweeView headImage;
        public TextView nameText;
        public TextView contentText;
        public TextView createTimeText;
    }

    /**
     * Receives the clicked view itself; the row index has to be read from its tag.
     */
    public interface OnCommentClickListener {
        public void click(View v);
    }

}
