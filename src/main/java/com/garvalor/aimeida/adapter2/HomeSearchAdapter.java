/*
 * Shows search results as list rows, each with a head image loaded from a URI and a title taken
 * from a HomeSearchData item. Rows are reused through a ViewHolder kept in the row's tag. The
 * whole row layout is the only clickable part: it carries its position under the key
 * R.id.home_search, and onClick passes the tapped view to ItemClickListener.click.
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
import com.garvalor.aimeida.bean.home.HomeSearchData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeSearchAdapter extends BaseAdapter implements View.OnClickListener {

    private String tag = "HomeSearchAdapter";
    private Context context;
    private List<HomeSearchData> items;
    private LayoutInflater inflater;
    /**
     * Receives every row tap; it must be non-null when a row is clicked.
     */
    private ItemClickListener listener;

    public HomeSearchAdapter(Context context, List<HomeSearchData> list, ItemClickListener listener) {

        this.context = context;
        this.items = list;
        // The inflater is built once from the context, so the context must be non-null at
        // construction.
        inflater = LayoutInflater.from(context);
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
        // The id equals the position and shifts if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null && context != null) {
            // A row is inflated only when no recycled view is supplied; a null root leaves the
            // row's LayoutParams unresolved against the list.
            convertView = inflater.inflate(R.layout.activity_home_search_adapter, null);

            holder = new ViewHolder();

            holder.head = (SimpleDraweeView) convertView.findViewById(R.id.home_search_head);
            holder.title = (TextView) convertView.findViewById(R.id.home_search_title);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.home_search);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fields are rebound on each call, since reused rows still show the previous result.
        holder.head.setImageURI(items.get(position).getHomeSearchHead());
        holder.title.setText(items.get(position).getHomeSearchTitle());
        holder.layout.setOnClickListener(this);
        // The row position is stored under R.id.home_search; for example, tapping row 2 gives
        // v.getTag(R.id.home_search) == 2.
        holder.layout.setTag(R.id.home_search, position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the default branch exists, so any registered view goes to the listener.
        switch (v.getId()) {
            default:
                listener.click(v);
        }
    }

    public final class ViewHolder {
        public SimpleDraweeView head;
        public LinearLayout layout;
        public TextView title;
    }
    /**
     * Callback receiving the tapped row layout, whose tag under R.id.home_search is the row
     * position.
     */
    public interface ItemClickListener {
        public void click(View v);
    }
}
