/*
 * Binds a list of CircleContentData entries to list rows, one row per element, each showing an
 * avatar image, a name, content text and a time. getView inflates a row once and caches its child
 * views in a ViewHolder kept as the row's tag, so recycled rows skip the findViewById lookups. The
 * avatar is the only view wired to this adapter as click listener. It carries its row position
 * under the key R.id.circle_content_adapter_head, and onClick forwards the clicked view to the
 * OnClickCallback given to the constructor, which can read that keyed tag to find the item.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.cricle.CircleContentData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CircleContentAdapter extends BaseAdapter implements View.OnClickListener {
    private String TAG = "CircleContentAdapter";
    private LayoutInflater inflater;
    private Context context;
    private List<CircleContentData> circleList;
    private OnClickCallback clickListener;


    public CircleContentAdapter(Context context, List<CircleContentData> circleList, OnClickCallback listener){
        this.context=context;
        this.circleList=circleList;
        inflater= LayoutInflater.from(context);
        this.clickListener=listener;
    }

    @Override
    public int getCount() {
        return circleList.size();
    }

    @Override
    public Object getItem(int position) {
        return circleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        // A new row is inflated only when there is nothing to recycle and a context is present.
        // Otherwise the row's tag is cast back to a ViewHolder, so any convertView passed in must
        // have been built by this adapter.
        if (convertView == null && context!=null){
            convertView = inflater.inflate(R.layout.activity_circle_content_adapter,null);
            holder=new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.circle_content_adapter_content);
            holder.name = (TextView) convertView.findViewById(R.id.circle_content_adapter_name);
            holder.head=(SimpleDraweeView) convertView.findViewById(R.id.circle_content_adapter_head);
            holder.time=(TextView) convertView.findViewById(R.id.circle_content_adapter_Time);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.head.setImageURI(circleList.get(position).getCircleContentAdapterHead());
            holder.head.setOnClickListener(this);
            // The position is rewritten on every bind because a recycled row may now stand for a
            // different item. The callback reads it with getTag(R.id.circle_content_adapter_head).
            holder.head.setTag(R.id.circle_content_adapter_head,position);
        holder.name.setText(circleList.get(position).getCircleContentAdapterName());
        holder.content.setText(circleList.get(position).getCircleContentAdapterContent());
        holder.time.setText(circleList.get(position).getCircleContentAdapterTime());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so every click, whatever the view id, reaches the
        // callback.
        switch (v.getId()){
            default:
                clickListener.click(v);
        }
    }


    public final class ViewHolder {
        public TextView content,name,time;
        public SimpleDraweeView head;
    }

    public interface OnClickCallback{
        void click(View v);
    }
}
