/*
 * ArrayAdapter that reuses or inflates one row view per position, then hands that row's ViewHolder
 * to the Message at that position. The Message fills the views according to its own type. The
 * holder rides on the row as its tag, so a recycled row brings back the holder created when that
 * row was first inflated.
 */
package com.garvalor.aimeida.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.entity.im.Message;

import java.util.List;

/**
 * 消息内容的ListView适配器
 *
 */
public class ChatMessageAdapter extends ArrayAdapter<Message> {
    private int layoutId;
    private final String TAG = "ChatAdapter";

    public ChatMessageAdapter(Context context, int resource, List<Message> objects) {
        super(context, resource, objects);
        layoutId = resource;
    }

    /**
     * Holder and row of the most recent getView call. Both are overwritten on each call, so they
     * refer only to the row currently being bound.
     */
    private ViewHolder holder;
    private View convertView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //convertView为空，就赋值一个，不为空，就从tag里获取
        if (convertView != null) {
            this.convertView = convertView;
            holder = (ViewHolder) this.convertView.getTag();
        } else {
            // Inflating with a null parent means the layout root's params are not resolved against
            // the list.
            this.convertView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            holder = new ViewHolder();
            this.convertView.setTag(holder);
        }

        //  根据消息类型展示消息
        Message msg = getItem(position);
        // All row content is written by Message.showMessage, which receives the holder and the
        // adapter's context.
        msg.showMessage(holder, getContext());
        return this.convertView;

    }

    public class ViewHolder {

        public TextView leftText;
        public RelativeLayout leftContainer;

        public TextView rightText;
        public RelativeLayout rightContainer;

        public TextView timeText;
        public RelativeLayout textContainer;
        public RelativeLayout imageContainer;
        public ProgressBar progressBar;
        public ImageView image;

    }

}
