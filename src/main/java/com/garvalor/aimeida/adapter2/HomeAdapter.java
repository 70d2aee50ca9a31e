/*
 * Binds three parallel lists of image URLs, names and integer levels to cells, each showing an
 * image, a name and a level badge. All three lists are read at the same position, but getCount
 * uses only urls, so names and levels must be at least as long. The ViewHolder also keeps the
 * badge drawable the layout starts with, so a recycled cell can be reset to it.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.utils.Logger;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter {

    private List<String> urls = new ArrayList<String>();
    private List<String> names = new ArrayList<String>();
    private List<Integer> levels = new ArrayList<Integer>();
    private Context context;
    private LayoutInflater inflater;


    public HomeAdapter(Context context, List<String> urls, List<String> names, List<Integer> levels){
        this.context=context;
        this.urls =urls;
        inflater= LayoutInflater.from(context);
        this.names=names;
        this.levels=levels;
    }

    @Override
    public int getCount() {
        // A null urls list counts as empty; names and levels are not checked.
        return urls != null ? urls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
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
            convertView = inflater.inflate(R.layout.adapter_home, parent, false);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.home_gridImage);
            holder.name= (TextView) convertView.findViewById(R.id.home_name);
            holder.label= (ImageView) convertView.findViewById(R.id.home_label);
            // Captured once, when the cell is inflated and before any level-specific image
            // replaces it, so it holds the layout's own badge.
            holder.defaultLabel = holder.label.getDrawable();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image.setImageURI(uri);
        holder.name.setText(names.get(position));
        // Levels 2 and 3 select their own badge resources, and every other level restores the
        // saved default so a recycled cell never keeps an earlier cell's badge. Comparing the
        // Integer with an int literal unboxes it, so a null level throws.
        if(levels.get(position)==2){
            holder.label.setImageResource(R.drawable.home_public_expert_small);
        }else if(levels.get(position)==3){
            holder.label.setImageResource(R.drawable.home_public_enterprise_small);
        }else{
            holder.label.setImageDrawable(holder.defaultLabel);
        }

        Logger.e("dev","mImageUrlList.get(position)="+ urls.get(position)+":"+names.get(position));

        return convertView;
    }

    public  class ViewHolder {
        SimpleDraweeView image;
        TextView name;
        ImageView label;
        Drawable defaultLabel;
    }
}
