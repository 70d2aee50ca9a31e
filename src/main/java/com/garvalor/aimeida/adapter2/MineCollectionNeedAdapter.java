/*
 * Lists collected needs from MineCollectionNeedData, each row showing a head image from a URI, a
 * label drawable and a title. getView inflates a row only when no recycled view is given, stores
 * its child views in a ViewHolder tag, and rebinds every field on each call. The delete icon, head
 * and whole row layout each carry their row position under their own view id as key. This lets the
 * listener find which row was hit with v.getTag(v.getId()) and which part with v.getId().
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
import com.garvalor.aimeida.bean.mine.MineCollectionNeedData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Adapter for collected "need" rows. Clicks on the delete icon, the head and the row layout all go
 * to onItemClick.
 */
public class MineCollectionNeedAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<MineCollectionNeedData> items;
    private LayoutInflater inflater;
    /**
     * Receives taps from the three registered children; it must be non-null when one is clicked.
     */
    private ItemClickListener listener;

    public MineCollectionNeedAdapter (Context context, List<MineCollectionNeedData> list, ItemClickListener listener ) {

        this.context = context;
        this.items = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count is the backing list's size, so the list must be non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position and changes if items ahead of a row are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null && context != null) {
            // A fresh LayoutInflater is obtained from the context for each new row; the null root
            // leaves the row's LayoutParams unresolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_collection_need_adapter, null);

            holder = new ViewHolder();

            holder.head = (SimpleDraweeView) convertView.findViewById(R.id.collection_need_head);
            holder.title = (TextView) convertView.findViewById(R.id.collection_need_title);
            holder.label = (ImageView) convertView.findViewById(R.id.collection_need_label);
            holder.delete = (ImageView) convertView.findViewById(R.id.collection_need_delete);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.collection_need_linearLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebinding on each call replaces the values a recycled row still shows from its previous
        // item.
        holder.head.setImageURI(items.get(position).getCollectionNeedHead());
        holder.label.setImageResource(items.get(position).getCollectionNeedLabel());
        holder.title.setText(items.get(position).getCollectionNeedTitle());
        holder.delete.setOnClickListener(this);
        // For example, tapping the delete icon on row 4 gives v.getId() ==
        // R.id.collection_need_delete and v.getTag(R.id.collection_need_delete) == 4.
        holder.delete.setTag(R.id.collection_need_delete,position);
        holder.head.setOnClickListener(this);
        holder.head.setTag(R.id.collection_need_head, position);
        holder.layout.setOnClickListener(this);
        // The row layout and the head are separate targets, so a tap on the head reports the
        // head's id rather than the layout's.
        holder.layout.setTag(R.id.collection_need_linearLayout, position);
        return convertView;
    }
    @Override
    public void onClick(View v) {
        // The switch holds only a default branch, so the listener must itself branch on v.getId().
        switch (v.getId()) {

            default:
                listener.onItemClick(v);
                break;
        }
    }
    /**
     * Caches the five child views of one inflated row.
     */
    public final class ViewHolder {
        public LinearLayout layout;
        public SimpleDraweeView head;
        public TextView title;
        public ImageView label;
        public ImageView delete;
    }
    public interface ItemClickListener {

        public void onItemClick(View v);

    }
}
