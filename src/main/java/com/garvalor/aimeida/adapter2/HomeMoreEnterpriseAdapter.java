/*
 * Binds MoreEnterpriseData items to rows with an avatar, a name and a like count. Each bind
 * refreshes these values and hides a RelativeLayout section. It also tags both the avatar and a
 * LinearLayout with the row position under their own ids and registers this adapter as their click
 * listener. onClick passes any clicked view to the public OnClickCallback. The receiver tells the
 * two targets apart by view id and finds the item with getTag using that same id.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.home.MoreEnterpriseData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeMoreEnterpriseAdapter extends BaseAdapter  implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private String TAG="HomeMoreEnterpriseAdapter";
    private List<MoreEnterpriseData> items;
    /**
     * Public and read at click time, so replacing it after construction changes where later clicks
     * go.
     */
    public OnClickCallback listener;


    public HomeMoreEnterpriseAdapter(Context context, List<MoreEnterpriseData> items, OnClickCallback listener){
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
        // row's tag supplies the cached ViewHolder.
        if (convertView == null && context!=null){
            convertView = inflater.inflate(R.layout.activity_home_more_enterprise_adapter,null);
            holder=new ViewHolder();
            holder.head=(SimpleDraweeView) convertView.findViewById(R.id.moreEnterpriseHead);
            holder.name=(TextView) convertView.findViewById(R.id.moreEnterpriseName);
            holder.likeCount=(TextView) convertView.findViewById(R.id.moreEnterpriseClickLike);
            holder.hideLayout=(RelativeLayout) convertView.findViewById(R.id.moreEnterprise_hide);
            holder.linearLayout=(LinearLayout) convertView.findViewById(R.id.moreEnterprise_linearLayout);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.head.setImageURI(items.get(position).getMoreEnterpriseHead());
        holder.name.setText(items.get(position).getMoreEnterpriseName());
        holder.likeCount.setText(items.get(position).getMoreEnterpriseClickLike());
        holder.head.setTag(R.id.moreEnterpriseHead,position);
        holder.head.setOnClickListener(this);

        // The section is set to GONE on every bind, so it never shows, whatever state a recycled
        // row had.
        holder.hideLayout.setVisibility(View.GONE);

        // Keyed by the layout's own id, matching the avatar's scheme, so one callback can handle
        // both targets.
        holder.linearLayout.setTag(R.id.moreEnterprise_linearLayout,position);
        holder.linearLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                // There is only a default branch, so every click reaches the callback.
                listener.click(v);
        }
    }


    public final class ViewHolder {
        public  SimpleDraweeView head;
        public  TextView name,likeCount;
        /**
         * These private fields are still reachable from the enclosing adapter, which reads them in
         * getView.
         */
        private RelativeLayout hideLayout;
        private LinearLayout linearLayout;
    }

    public interface OnClickCallback{
        void click(View v);
    }
}
