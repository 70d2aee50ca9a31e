/*
 * Binds collected articles from MineCollectionArticleData into list rows: a head and a content
 * image loaded from URIs, a head label and a praise icon from drawable resources, and the title,
 * time, praise, comment, label, content and view-count texts. Each row is reused through a
 * ViewHolder kept as its tag, and every field is rebound on each getView call. Six children are
 * made clickable: the content image, comment icon, praise icon, delete icon, head and delete row.
 * Each stores its row position keyed by its own view id, and onClick sends all of them to
 * ItemClickListener.onItemClick, where the host tells them apart by v.getId().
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
import com.garvalor.aimeida.bean.mine.MineCollectionArticleData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MineCollectionArticleAdapter extends BaseAdapter implements View.OnClickListener {

    private String tag = "MessageCommentAdapter";
    private Context context;
    private List<MineCollectionArticleData> items;
    private LayoutInflater inflater;
    /**
     * Public, so the host may replace it after construction; onClick uses whichever listener is
     * set at the moment of the tap, and it must be non-null then.
     */
    public ItemClickListener listener;

    public MineCollectionArticleAdapter (Context context, List<MineCollectionArticleData> list, ItemClickListener listener) {

        this.context = context;
        this.items = list;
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
        // The position is used as the id, so it is not tied to a particular article.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null && context != null) {
            LayoutInflater inflater = this.inflater;

            // The row is inflated from a fresh LayoutInflater obtained from the context, only when
            // no recycled view is passed in; the null root leaves its LayoutParams unresolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_collection_article_adapter, null);
            holder = new ViewHolder();
            holder.head = (SimpleDraweeView) convertView.findViewById(R.id.collection_fashion_head);
            holder.praise = (TextView) convertView.findViewById(R.id.collection_fashion_praise);
            holder.headLabel = (ImageView) convertView.findViewById(R.id.collection_fashion_head_label);
            holder.msgImage = (ImageView) convertView.findViewById(R.id.collection_fashion_msg_img);
            holder.praiseImage = (ImageView) convertView.findViewById(R.id.collection_fashion_praise_img);
            holder.time = (TextView) convertView.findViewById(R.id.collection_fashion_time);
            holder.title = (TextView) convertView.findViewById(R.id.collection_fashion_name);
            holder.msg = (TextView) convertView.findViewById(R.id.collection_fashion_msg);
            holder.label = (TextView) convertView.findViewById(R.id.collection_fashion_label);
            holder.contentImage = (SimpleDraweeView) convertView.findViewById(R.id.collection_fashion_content_img);
            holder.content = (TextView) convertView.findViewById(R.id.collection_fashion_content);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.mine_collection_article_delete);
            holder.hideLayout = (LinearLayout) convertView.findViewById(R.id.collection_article_hide);
            holder.views = (TextView) convertView.findViewById(R.id.collection_article_views);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.mine_collection_article_delete_linearLayout);

            // Storing the holder lets recycled rows skip the fifteen findViewById lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Everything is rebound on each call because a recycled row still holds the previous
        // article's images and texts.
        holder.head.setImageURI(items.get(position).getCollectionFashionHead());
        holder.contentImage.setImageURI(items.get(position).getCollectionFashionContentImg());
        holder.headLabel.setImageResource(items.get(position).getCollectionFashionHeadLabel());
        holder.title.setText(items.get(position).getCollectionFashionName());
        holder.time.setText(items.get(position).getCollectionFashionTime());
        holder.praise.setText(items.get(position).getCollectionFashionPraise());
        holder.msg.setText(items.get(position).getCollectionFashionMsg());
        holder.label.setText(items.get(position).getCollectionFashionLabel());
        holder.content.setText(items.get(position).getCollectionFashionContent());

        // Tags are keyed by the view's own id; for example, tapping the comment icon on row 5
        // gives v.getId() == R.id.collection_fashion_msg_img and
        // v.getTag(R.id.collection_fashion_msg_img) == 5.
        holder.contentImage.setTag(R.id.collection_fashion_content_img, position);
        holder.contentImage.setOnClickListener(this);
        holder.msgImage.setTag(R.id.collection_fashion_msg_img, position);
        holder.msgImage.setOnClickListener(this);
        holder.praiseImage.setTag(R.id.collection_fashion_praise_img, position);
        // The praise icon's drawable comes from the item on every bind, so its look follows the
        // data rather than any earlier tap.
        holder.praiseImage.setImageResource(items.get(position).getCollectionFashionPraiseImg());
        holder.praiseImage.setOnClickListener(this);
        holder.deleteIcon.setTag(R.id.mine_collection_article_delete, position);
        holder.deleteIcon.setOnClickListener(this);
        holder.head.setTag(R.id.collection_fashion_head, position);
        holder.head.setOnClickListener(this);
        // The hide layout is set GONE on every bind, whatever the item contains.
        holder.hideLayout.setVisibility(View.GONE);
        holder.views.setText(items.get(position).getCollectionArticleViews());
        // INVISIBLE keeps the label's layout space even though its text was set above, so the row
        // layout does not shift.
        holder.label.setVisibility(View.INVISIBLE);

        // The delete row and the delete icon each go to the listener under their own ids, so
        // either can trigger the same action in the host.
        holder.deleteLayout.setTag(R.id.mine_collection_article_delete_linearLayout, position);
        holder.deleteLayout.setOnClickListener(this);

        return convertView;
    }
    @Override
    public void onClick(View v) {
        // With only a default branch, all six registered children reach onItemClick; the image
        // views without listeners never do.
        switch (v.getId()) {
            default:
                listener.onItemClick(v);
        }
    }
    /**
     * Holds the child views found once per inflated row; the private fields are still reachable
     * from the enclosing adapter.
     */
    public final class ViewHolder {
        private TextView views;
        public SimpleDraweeView head;
        private LinearLayout hideLayout;
        private ImageView headLabel;
        private ImageView msgImage;
        private ImageView praiseImage;
        public ImageView deleteIcon;
        public TextView title;
        public TextView time;
        public TextView praise;
        public TextView msg;
        public TextView label;
        public TextView content;
        public SimpleDraweeView contentImage;
        private LinearLayout deleteLayout;
    }
    /**
     * Callback receiving the tapped child; the host reads the row with v.getTag(v.getId()).
     */
    public interface ItemClickListener {
        public void onItemClick(View v);
    }
}
