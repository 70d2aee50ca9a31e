/*
 * Binds HomeFashionNeedData items to rows with an image, a title, a content area and a finish
 * text. getView caches the child views in a ViewHolder kept as the row's tag. On every bind it
 * refreshes the image and texts and writes the row position onto the image and the content area,
 * each under its own id. Both views use this adapter as click listener, and onClick hands the
 * clicked view to the OnClickCallback. The callback tells the two apart with getId and gets the
 * position with getTag using that id.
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
import com.garvalor.aimeida.bean.home.HomeFashionNeedData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeFashionNeedAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<HomeFashionNeedData> items;
    private OnClickCallback listener;


    public HomeFashionNeedAdapter(Context context, List<HomeFashionNeedData> items, OnClickCallback listener){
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
        // A new row is built only when there is nothing to recycle and the context is not null.
        // Inflating with a null parent means the root layout params in the XML are not applied.
        if (convertView == null && context!=null){
            convertView = inflater.inflate(R.layout.activity_home_fashion_need_adapter,null);
            holder=new ViewHolder();
            holder.image= (SimpleDraweeView) convertView.findViewById(R.id.homeFashionNeedImage);
            holder.title= (TextView) convertView.findViewById(R.id.homeFashionNeedTitle);
            holder.contentLayout= (LinearLayout) convertView.findViewById(R.id.fashion_need_adapter_content);
            holder.finishText= (TextView) convertView.findViewById(R.id.home_fashion_need_adapter_finish);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.image.setImageURI(items.get(position).getHomeFashionNeedHead());
        holder.title.setText(items.get(position).getHomeFashionNeedTitle());
        holder.contentLayout.setOnClickListener(this);
        holder.contentLayout.setTag(R.id.fashion_need_adapter_content,position);
        holder.image.setTag(R.id.homeFashionNeedImage,position);
        holder.image.setOnClickListener(this);
        // Reads the homeFashionNeedAdapterFinish field directly instead of through a getter.
        holder.finishText.setText(items.get(position).homeFashionNeedAdapterFinish);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // There is only a default branch, so every click is forwarded to the callback.
        switch (v.getId()){
            default:
                listener.click(v);
        }
    }


    public final class ViewHolder {
        public  SimpleDraweeView image;
        public  TextView title;
        public LinearLayout contentLayout=null;
        public TextView finishText;
    }

    public interface OnClickCallback{
        void click(View v);
    }
}
