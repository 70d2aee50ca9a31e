/*
 * Feeds a list of image URL strings to a GridView, one SimpleDraweeView cell per URL. getView
 * parses the URL, reuses a recycled cell's cached ViewHolder or inflates a new one, and then loads
 * the URI with a fixed suffix appended.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvalor.aimeida.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends BaseAdapter {
    private List<String> urls=new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;



    /**
     * This constructor leaves inflater unset and urls empty, so the grid reports zero cells. Data
     * must come through the two-argument constructor.
     */
    public GridImageAdapter(Context context){
        this.context=context;
    }

    public GridImageAdapter(Context context,List<String> urls){
        this.context=context;
        this.urls=urls;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount(){
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the URL string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Uri uri = Uri.parse(urls.get(position));
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_grid_view_adapter, parent, false);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.gridImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The suffix is concatenated to the URI's string form, so a URL ending in a.jpg is loaded
        // as a.jpg followed directly by the suffix.
        holder.image.setImageURI(uri+"?imageMogr2/thumbnail/200x200");

        return convertView;
    }



    public  class ViewHolder {
        SimpleDraweeView image;
    }
}
