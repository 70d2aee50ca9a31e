/*
 * Binds a list of MoreExpertData entries to rows that show an avatar, a name and a like count. An
 * inflated row is reused through the ExpertViewHolder kept in its tag. Each bind tags the avatar
 * and the row's linear layout with the row position and makes the adapter their click listener.
 * Every click is then passed unchanged to the ExpertClickListener given at construction.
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
import com.garvalor.aimeida.bean.home.MoreExpertData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeMoreExpertAdapter extends BaseAdapter implements View.OnClickListener {
    private String tag = "HomeMoreEnterpriseAdapter";
    
    private Context context;
    private List<MoreExpertData> expertList;
    private LayoutInflater inflater;
    public ExpertClickListener clickListener;
    
    /**
     * The list is kept by reference, so changes to it appear once the adapter is notified.
     * clickListener is called from onClick without a null check.
     */
    public HomeMoreExpertAdapter(Context context, List<MoreExpertData> expertList, 
    		ExpertClickListener clickListener) {
        this.context = context;
        this.expertList = expertList;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }
    
    @Override
    public int getCount() {
        return expertList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return expertList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final ExpertViewHolder holder;
    	
         // Only a fresh row is inflated and given a new holder, so the lookups by id run once per
         // row view. A recycled convertView already carries its holder in its tag.
         if (convertView == null && context != null) {
             convertView = inflater.inflate(R.layout.activity_home_more_expert_adapter, null);
             
             holder = new ExpertViewHolder();   
             
             holder.avatarImage = (SimpleDraweeView) convertView.findViewById(R.id.moreExpertHead);
             
             holder.nameText = (TextView) convertView.findViewById(R.id.moreExpertName);
             holder.absorbedText = (TextView) convertView.findViewById(R.id.moreExpertAbsorbed);
             holder.clickLikeText = (TextView) convertView.findViewById(R.id.moreExpertClickLike);
             
             holder.hideLayout = (RelativeLayout) convertView.findViewById(R.id.moreExpert_hide);
             holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.moreExpert_linearLayout);
             
             convertView.setTag(holder);
             
         } else {
             holder = (ExpertViewHolder) convertView.getTag();
         }
         //头像
         holder.avatarImage.setImageURI(expertList.get(position).getMoreExpertHead());
         // The position is stored with the avatar's own id as the key, so a click handler can read
         // which entry the tapped avatar belongs to. It is rewritten on every bind because
         // recycled views move between positions.
         holder.avatarImage.setTag(R.id.moreExpertHead, position);
         holder.avatarImage.setOnClickListener(this);
         //名字
         holder.nameText.setText(expertList.get(position).getMoreExpertName());
         holder.clickLikeText.setText(expertList.get(position).getMoreExpertClickLike());
         holder.absorbedText.setText(expertList.get(position).getMoreExpertAbsorbed());
         
         // Both views are hidden on every bind, whatever the entry holds, so the absorbed text set
         // just above stays out of sight.
         holder.hideLayout.setVisibility(View.GONE);
         holder.absorbedText.setVisibility(View.GONE);
         
         holder.linearLayout.setTag(R.id.moreExpert_linearLayout, position);
         holder.linearLayout.setOnClickListener(this);
         
         return convertView;
     }
    
    /**
     * Caches a row's child views so findViewById runs only when that row is first inflated.
     */
    public final class ExpertViewHolder {
    	public SimpleDraweeView avatarImage; //头像
        public TextView nameText;
        public TextView clickLikeText;
        public TextView absorbedText;
        private RelativeLayout hideLayout;
        private LinearLayout linearLayout;
    }

    
    public interface ExpertClickListener {
    	public void click(View v);
    }

    @Override
    public void onClick(View v) {
    	// The switch has only a default branch, so every click from the avatar or the row layout
    	// reaches clickListener.click with the view, and that view's tag carries the position.
    	switch (v.getId()) {
		
		default:
			break;
		}
    	
    	clickListener.click(v);
 	}
}
