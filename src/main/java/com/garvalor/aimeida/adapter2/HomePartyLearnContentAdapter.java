/*
 * Shows one drawable image and one text for each HomePartyLearnContentData item in a list. The
 * inflater is made once in the constructor, and getView inflates a row only when no recycled view
 * is given. The child views are kept in a ViewHolder set as the row's tag, and both fields are
 * rebound on every call so that reused rows show the current item.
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
import com.garvalor.aimeida.bean.home.HomePartyLearnContentData;

import java.util.List;

public class HomePartyLearnContentAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private List<HomePartyLearnContentData> items;
    private LayoutInflater inflater;

    public  HomePartyLearnContentAdapter (Context context, List<HomePartyLearnContentData> list ) {

        this.context = context;
        this.items = list;
        // The context must be non-null here, since the inflater is derived from it once.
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
        // The position serves as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null && context != null) {
            // With a null root, the layout's root LayoutParams are not resolved against the list.
            convertView = inflater.inflate(R.layout.activity_home_party_learn_content_adapter, null);
            holder = new ViewHolder();

            holder.image = (ImageView) convertView.findViewById(R.id.party_learn_content_img);
            holder.content = (TextView) convertView.findViewById(R.id.party_learn_content_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is a drawable resource id from the item, not a URI.
        holder.image.setImageResource(items.get(position).getPartyLearnContentImg());
        holder.content.setText(items.get(position).getPartyLearnContentContent());
        return convertView;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Caches the image and text views of one inflated row.
     */
    public final class ViewHolder {
        public ImageView image;
        public TextView content;
    }
}
