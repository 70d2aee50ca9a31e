/*
 * Binds a list of MineCollectionScreenData to list rows and sends taps on a row's image, delete
 * icon, head, praise icon or message icon to one OnItemClickListener. getView inflates a row once
 * and caches its child views in a ScreenViewHolder stored as the row's tag. On every later call it
 * refills those children from the item at that position. Each clickable child stores its row
 * position as a tag whose key is the child's own view id, so the listener can read the position
 * back with view.getTag(view.getId()). The list is kept by reference, not copied, so changes to it
 * appear after the host calls notifyDataSetChanged.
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
import com.garvalor.aimeida.bean.mine.MineCollectionScreenData;
import com.garvalor.aimeida.utils.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的收藏视频列表适配器
 */
public class MineCollectionScreenAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing list read directly by getCount, getItem and getView, so it must be non-null for the
     * adapter's whole life.
     */
    private List<MineCollectionScreenData> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives every row click; onClick calls it directly, so it must be set before any clickable
     * child can be tapped.
     */
    public OnItemClickListener listener;
    private String TAG = "MessageCommentAdapter";

    /**
     * Stores the arguments as given; rows are inflated later, in getView, through
     * LayoutInflater.from(context).
     */
    public MineCollectionScreenAdapter(Context context, List<MineCollectionScreenData> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ScreenViewHolder viewHolder = null;
        // A null convert view means a brand-new row: inflate it, look up each child once and cache
        // them in the holder so recycled rows skip findViewById.
        if (view == null && context != null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_mine_collection_screen_adapter, null);
            viewHolder = new ScreenViewHolder();
            viewHolder.image = (SimpleDraweeView) view.findViewById(R.id.mine_collection_screen_img);
            viewHolder.delete = (ImageView) view.findViewById(R.id.mine_collection_screen_delete);
            viewHolder.head = (SimpleDraweeView) view.findViewById(R.id.collection_screen_head);
            viewHolder.label = (ImageView) view.findViewById(R.id.collection_screen_label);
            viewHolder.title = (TextView) view.findViewById(R.id.collection_screen_title);
            viewHolder.play = (ImageView) view.findViewById(R.id.collection_screen_play);
            viewHolder.content = (TextView) view.findViewById(R.id.mine_collection_screen_content);
            viewHolder.praise = (ImageView) view.findViewById(R.id.collection_screen_praise);
            viewHolder.praiseNum = (TextView) view.findViewById(R.id.collection_screen_praiseNum);
            viewHolder.msg = (ImageView) view.findViewById(R.id.collection_screen_msg);
            viewHolder.msgNum = (TextView) view.findViewById(R.id.collection_screen_msgNum);
            viewHolder.time = (TextView) view.findViewById(R.id.collection_screen_time);
            viewHolder.hide = (LinearLayout) view.findViewById(R.id.collection_screen_hide);
            viewHolder.views = (TextView) view.findViewById(R.id.collection_screen_views);
            viewHolder.price = (TextView) view.findViewById(R.id.screen_price);
            view.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder that was cached as its tag when it was first
            // inflated.
            viewHolder = (ScreenViewHolder) view.getTag();
        }
        // Every field is rewritten on each bind, because a recycled row still shows the content of
        // the item it displayed before.
        viewHolder.image.setImageURI(items.get(position).getMineCollectionScreenImg());
        viewHolder.head.setImageURI(items.get(position).getCollectionScreenHead());
        viewHolder.label.setImageResource(items.get(position).getCollectionScreenLabel());
        viewHolder.title.setText(items.get(position).getCollectionScreenTitle());
        viewHolder.play.setImageResource(items.get(position).getCollectionScreenPlay());
        viewHolder.content.setText(items.get(position).getMineCollectionScreenContent());
        viewHolder.praise.setImageResource(items.get(position).getCollectionScreenPraise());
        viewHolder.praiseNum.setText(items.get(position).getCollectionScreenPraiseNum());
        viewHolder.msgNum.setText(items.get(position).getCollectionScreenMsgNum());
        viewHolder.time.setText(items.get(position).getCollectionScreenTime());
        // This is an exact string match: "0.0" is shown as 免费, while "0" or "0.00" is shown as the
        // price text unchanged.
        if (items.get(position).getScreenPrice().equals("0.0")) {
            viewHolder.price.setText("免费");
            Logger.e(TAG, "data.get(position).getScreenPrice()=" + items.get(position).getScreenPrice());
        }else {
            viewHolder.price.setText(items.get(position).getScreenPrice());
        }

        // The position is refreshed on every bind because a recycled row's old tag would point at
        // another item; the key equals this child's id.
        viewHolder.delete.setTag(R.id.mine_collection_screen_delete, position);
        viewHolder.delete.setOnClickListener(this);

        viewHolder.msg.setTag(R.id.collection_screen_msg, position);
        viewHolder.msg.setOnClickListener(this);

        viewHolder.praise.setTag(R.id.collection_screen_praise, position);
        viewHolder.praise.setOnClickListener(this);

        viewHolder.head.setTag(R.id.collection_screen_head, position);
        viewHolder.head.setOnClickListener(this);

        // The hide block is forced gone on every bind, recycled rows included, so it never shows
        // in this list.
        viewHolder.hide.setVisibility(View.GONE);

        viewHolder.views.setText(items.get(position).getCollectionScreenViews());
        // 视频图片点击
        viewHolder.image.setOnClickListener(this);
        // Order against setOnClickListener does not matter, since the tag is read only when a
        // click arrives.
        viewHolder.image.setTag(R.id.mine_collection_screen_img, position);
        return view;
    }

    @Override
    public void onClick(View view) {
        // There is only a default branch, so every registered child reaches the same listener
        // call, and the listener must tell the children apart by view id.
        switch (view.getId()) {
            default:
                listener.onItemClick(view);
        }
    }

    /**
     * Holds the cached children of one inflated row; as an inner, non-static class each instance
     * also keeps a reference to its adapter.
     */
    public final class ScreenViewHolder {

        public SimpleDraweeView image;
        public ImageView delete;
        private SimpleDraweeView head;
        private ImageView label;
        private TextView title;
        private ImageView play;
        private TextView content;
        private ImageView praise;
        private TextView praiseNum;
        private ImageView msg;
        private TextView msgNum;
        private TextView time;
        private LinearLayout hide;
        private TextView views;
        private TextView price;

    }

    /**
     * Called with the tapped child view; the row position sits in its tag under that child's own
     * id.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view);
    }
}
