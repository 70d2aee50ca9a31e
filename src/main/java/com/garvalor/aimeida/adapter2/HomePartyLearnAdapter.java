/*
 * Binds a list of HomePartyLearnData items into list rows, reusing each inflated row through a
 * ViewHolder stored as the row's tag. getView fills the images and texts from the item at the
 * requested position. It also tags every clickable child with that position, keyed by the child's
 * own view id, so the single onClick can pass any tapped child to the ItemClickListener. The
 * listener can then read the row back with v.getTag(v.getId()). The list given to the constructor
 * is held by reference, so later changes to it appear after the host calls notifyDataSetChanged.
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
import com.garvalor.aimeida.bean.home.HomePartyLearnData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomePartyLearnAdapter extends BaseAdapter implements View.OnClickListener {

    private String tag = "HomePartyLearnAdapter";
    private Context context;
    private List<HomePartyLearnData> items;
    private LayoutInflater inflater;
    /**
     * Receives every click from the row children through onClick; it must be non-null before any
     * row is tapped.
     */
    private ItemClickListener listener;

    public HomePartyLearnAdapter(Context context, List<HomePartyLearnData> list, ItemClickListener listener) {

        this.context = context;
        this.items = list;
        this.listener = listener;

    }

    @Override
    public int getCount() {
        // The row count is the size of the backing list, so the list must be non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is built only when the list has no recycled view to offer; otherwise the
        // holder saved in the recycled row's tag is reused.
        if (convertView == null && context != null) {
            LayoutInflater inflater = (LayoutInflater)LayoutInflater.from(context);

            // Inflating with a null root means the layout's root LayoutParams are not resolved
            // against the parent list.
            convertView = inflater.inflate(R.layout.activity_home_party_learn_adapter, null);

            holder = new ViewHolder();

            holder.head = (SimpleDraweeView) convertView.findViewById(R.id.partyLearnHead);
            holder.praise = (ImageView) convertView.findViewById(R.id.party_learn_adapter_praise);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.partyLearnImage);
            holder.name = (TextView) convertView.findViewById(R.id.partyLearnName);
            holder.content = (TextView) convertView.findViewById(R.id.partyLearnContent);
            holder.praiseNum = (TextView) convertView.findViewById(R.id.partyLearnPraiseNum);
            holder.messageNum = (TextView) convertView.findViewById(R.id.PartyLearnMessageNum);
            holder.time = (TextView) convertView.findViewById(R.id.partyLearnTime);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.party_learn_linearLayout_content);
            holder.commit = (ImageView) convertView.findViewById(R.id.party_learn_commit);
            holder.label = (SimpleDraweeView) convertView.findViewById(R.id.party_learn_label);
            holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.party_commit_praise);
            holder.views = (TextView) convertView.findViewById(R.id.party_learn_views);
            holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.party_learn_delete_linearLayout);
            holder.delete = (TextView) convertView.findViewById(R.id.party_learn_delete);

            // Keeping the holder as the tag lets later calls skip the findViewById lookups for
            // this row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call, because a recycled row still shows the previous
        // item's content.
        holder.head.setImageURI(items.get(position).getPartyLearnHead());
        holder.praise.setImageResource(items.get(position).getPartyLearnAdapterPraise());
        holder.image.setImageURI(items.get(position).getPartyLearnImage());
        holder.label.setImageResource(items.get(position).getPartyLearnLabel());
        holder.name.setText(items.get(position).getPartyLearnName());
        holder.content.setText(items.get(position).getPartyLearnContent());
        holder.praiseNum.setText(items.get(position).getPartyLearnPraiseNum());
        holder.messageNum.setText(items.get(position).getPartyLearnMessageNum());
        holder.time.setText(items.get(position).getPartyLearnTime());

        // The position is stored under the view's own id as key; for example, tapping the comment
        // icon on row 3 gives v.getId() == R.id.party_learn_commit and
        // v.getTag(R.id.party_learn_commit) == 3.
        holder.contentLayout.setTag(R.id.party_learn_linearLayout_content, position);
        holder.contentLayout.setOnClickListener(this);
        holder.commit.setOnClickListener(this);
        holder.commit.setTag(R.id.party_learn_commit,position);
        holder.head.setOnClickListener(this);
        holder.head.setTag(R.id.partyLearnHead, position);
        holder.praise.setTag(R.id.party_learn_adapter_praise,position);
        holder.praise.setOnClickListener(this);
        // The praise row is hidden for every item, whatever the data holds.
        holder.praiseLayout.setVisibility(View.GONE);
        holder.views.setText(items.get(position).getPartyLearnViews());
        holder.deleteLayout.setTag(R.id.party_learn_delete_linearLayout, position);
        holder.deleteLayout.setOnClickListener(this);
        // The delete row is reset to GONE before the check below, so a recycled row that showed it
        // for an earlier item does not keep it for an item without the label.
        holder.deleteLayout.setVisibility(View.GONE);
        holder.delete.setText("" + items.get(position).getPartyLearnDelete());
        // the delete row is only shown for items labelled "删除"
        if (items.get(position).getPartyLearnDelete().equals("删除")) {
            holder.deleteLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so all five registered children (content layout,
        // comment icon, head, praise icon, delete row) reach onItemClick alike; the host tells
        // them apart by v.getId().
        switch (v.getId()) {

            default:
                listener.onItemClick(v);
                break;
        }
    }
    /**
     * Caches the child views found once per inflated row so rebinding touches fields only.
     */
    public final class ViewHolder {
        private LinearLayout praiseLayout;
        public SimpleDraweeView head;
        public ImageView praise;
        public SimpleDraweeView image;
        public TextView name;
        public TextView content;
        public TextView messageNum;
        public TextView praiseNum;
        public TextView time;
        public LinearLayout contentLayout;
        public ImageView commit;
        public SimpleDraweeView label;
        private TextView views;
        private TextView delete;
        private LinearLayout deleteLayout;
    }
    /**
     * Callback for taps on row children; the tapped view carries its row position as a tag keyed
     * by its own id.
     */
    public interface ItemClickListener {
        public void onItemClick(View v);
    }

}
