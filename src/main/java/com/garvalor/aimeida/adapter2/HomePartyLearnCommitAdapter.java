/*
 * Shows comment rows for a list of HomePartyLearnCommitData: each row shows a head image loaded
 * from a URI, a time, a name, a content text and a label drawable. getView inflates a row only
 * when no recycled view is offered and keeps its child views in a ViewHolder tag for reuse. The
 * adapter attaches no click listeners to row views, so taps are left to the host list.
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
import com.garvalor.aimeida.bean.home.HomePartyLearnCommitData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomePartyLearnCommitAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private List<HomePartyLearnCommitData> items;
    private LayoutInflater inflater;

    public  HomePartyLearnCommitAdapter (Context context, List<HomePartyLearnCommitData> list) {

        this.context = context;
        this.items = list;
        // The inflater is created once here, so the context must be non-null at construction.
        inflater = LayoutInflater.from(context);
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
        // The row id is the position, so it follows the list order rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null && context != null) {
            // Inflated with a null root, so the row's root LayoutParams are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.activity_home_party_learn_commit_adapter, null);
            holder = new ViewHolder();

            holder.head = (SimpleDraweeView) convertView.findViewById(R.id.party_learn_commit_head);
            holder.time = (TextView) convertView.findViewById(R.id.party_learn_commit_time);
            holder.name = (TextView) convertView.findViewById(R.id.party_learn_commit_name);
            holder.content = (TextView) convertView.findViewById(R.id.party_learn_commit_content);
            holder.label = (ImageView) convertView.findViewById(R.id.learn_commit_adapter_label);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All five fields are rebound on every call because recycled rows still hold the previous
        // item's values.
        holder.head.setImageURI(items.get(position).getPartyLearnCommitHead());
        holder.time.setText(items.get(position).getPartyLearnCommitTime());
        holder.name.setText(items.get(position).getPartyLearnCommitName());
        holder.content.setText(items.get(position).getPartyLearnCommitContent());
        // The label is a drawable resource id taken from the item, while the head is a URI handed
        // to the image view.
        holder.label.setImageResource(items.get(position).getLearnCommitAdapterLabel());
        return convertView;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Holds the five child views found once per inflated row.
     */
    public final class ViewHolder {
        public SimpleDraweeView head;
        public TextView time;
        private TextView name;
        private TextView content;
        private ImageView label;
    }
}
