/*
 * Binds HomeFashionHeadContentData items to rows showing an avatar, a label image, a name, content
 * and a time. Child views are looked up once per inflated row and cached in a ViewHolder stored as
 * the row's tag. Only the avatar is clickable through this adapter. It carries its row position
 * under the key R.id.homeFashionHeadContentHead, and onClick forwards the view to the public
 * listener field.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.home.HomeFashionHeadContentData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeFashionNeedContentAdapter extends BaseAdapter implements View.OnClickListener{
    private LayoutInflater inflater;
    private Context context;
    private String TAG="HomeFashionNeedContentAdapter";
    private List<HomeFashionHeadContentData> items;
    /**
     * Because the field is public, callers may swap the callback after construction. onClick uses
     * whichever instance is set at click time, and a null one throws on the first click.
     */
    public OnClickCallback listener;


    public HomeFashionNeedContentAdapter(Context context, List<HomeFashionHeadContentData> items, OnClickCallback listener){
        this.context=context;
        this.items=items;
        inflater= LayoutInflater.from(context);
        this.listener=listener;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        // A new row is inflated only when nothing is recycled and a context exists. Otherwise the
        // cached ViewHolder is taken from the row's tag.
        if (convertView == null && context!=null){
            convertView = inflater.inflate(R.layout.activity_home_fashion_need_content_adapter,null);
            holder=new ViewHolder();
            holder.head=(SimpleDraweeView) convertView.findViewById(R.id.homeFashionHeadContentHead);
            holder.label=(SimpleDraweeView) convertView.findViewById(R.id.homeFashionHeadContentLabel);
            holder.name=(TextView) convertView.findViewById(R.id.homeFashionHeadContentName);
            holder.content=(TextView) convertView.findViewById(R.id.homeFashionHeadContentContent);
            holder.time=(TextView) convertView.findViewById(R.id.homeFashionHeadContentTime);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.head.setImageURI(items.get(position).getHomeFashionHeadContentHead());
        // The position is rewritten on each bind because a recycled row may now show a different
        // item.
        holder.head.setTag(R.id.homeFashionHeadContentHead,position);
        holder.head.setOnClickListener(this);
        // The label SimpleDraweeView is filled from an int drawable resource rather than a URI, so
        // the item's label value must be a valid resource id.
        holder.label.setImageResource(items.get(position).getHomeFashionHeadContentLabel());
        holder.name.setText(items.get(position).getHomeFashionHeadContentName());
        holder.content.setText(items.get(position).getHomeFashionHeadContentContent());
        holder.time.setText(items.get(position).getHomeFashionHeadContentTime());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                // Every click, whatever its view id, is passed on unchanged.
                listener.click(v);
        }
    }


    public final class ViewHolder {
         public  SimpleDraweeView label,head;
        public  TextView name,content,time;
    }

    public interface OnClickCallback{
        void click(View v);
    }
}
