/*
 * Binds NewFragmentItem posts to list rows, each showing the author's avatar and label, the text,
 * counters, time, a nested grid of images, and share, praise, comment and delete controls. getView
 * caches child views in a ViewHolder stored as the row's tag, then on every bind rewrites content,
 * per-view position tags and listeners, because rows are recycled across positions. Clicks on the
 * tagged controls reach onClick, which passes the view to onViewClick. Taps inside the image grid
 * go to onGridItemClick with the row position and the image index. Several sections are hidden on
 * each bind, and the delete section is shown only when the item's delete text equals a fixed
 * literal.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.cricle.NewFragmentItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CircleNewFragmentAdapter extends BaseAdapter implements View.OnClickListener {
    private final String TAG="CircleNewFragmentAdapter";

    private Context context;
    private List<NewFragmentItem> items;
    private OnNewFragmentClickCallback listener;
    /**
     * Reassigned to the current item's image list on each getView call, so it holds only the list
     * of the row bound most recently.
     */
    ArrayList<String> imageUrls;

    public CircleNewFragmentAdapter(Context context, List<NewFragmentItem> items, OnNewFragmentClickCallback listener){
        this.context=context;
        this.items=items;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is nothing to recycle and a context exists.
        // Passing parent with false applies the XML layout params without attaching the view. A
        // recycled row instead supplies its ViewHolder from its tag.
        if (convertView == null && context != null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_new_fragment_adapter, parent, false);
            holder.header = (SimpleDraweeView) convertView.findViewById(R.id.user_header_img);
            holder.label= (ImageView) convertView.findViewById(R.id.new_fragment_label);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name);
            holder.comment = (TextView) convertView.findViewById(R.id.user_comment);
            holder.imageGrid = (GridView) convertView.findViewById(R.id.newGridView);
            holder.praiseNum= (TextView) convertView.findViewById(R.id.praiseNum);
            holder.messageNum= (TextView) convertView.findViewById(R.id.messageNum);
            holder.praiseNum= (TextView) convertView.findViewById(R.id.praiseNum);
            holder.time= (TextView) convertView.findViewById(R.id.newTime);
            holder.shareButton=(ImageView) convertView.findViewById(R.id.new_fragment_share);
            holder.praiseButton=(ImageView) convertView.findViewById(R.id.new_fragment_praise);
            holder.commitClick=(LinearLayout) convertView.findViewById(R.id.message_commit_click);
            holder.intoCommit=(LinearLayout) convertView.findViewById(R.id.new_fragment_into_commit);
            holder.hiddenLayout=(LinearLayout) convertView.findViewById(R.id.fragment_adapter_hide1);
            holder.commitViewsNum=(TextView) convertView.findViewById(R.id.message_commit_views_num);
            holder.commitViews=(LinearLayout) convertView.findViewById(R.id.message_commit_views);
            holder.shareLayout=(LinearLayout) convertView.findViewById(R.id.new_fragment_share_linearLayout);
            holder.deleteLayout=(LinearLayout) convertView.findViewById(R.id.new_fragment_delete_linearLayout);
            holder.deleteText=(TextView) convertView.findViewById(R.id.new_fragment_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.header.setImageURI(items.get(position).getUserImg());
        holder.label.setImageResource(items.get(position).getNewFragmentLabel());
        holder.userName.setText(items.get(position).getUserName());
        holder.comment.setText(items.get(position).getUserComment());
        holder.praiseNum.setText(items.get(position).getNewPraiseNum());
        holder.messageNum.setText(items.get(position).getNewmsgNum());
        holder.time.setText(items.get(position).getNewTime());
        imageUrls= items.get(position).getUserImage();
        // A new GridImageAdapter is created on every bind, so a recycled row's grid always shows
        // the current item's images.
        holder.imageGrid.setAdapter(new GridImageAdapter(context, imageUrls));
        // The anonymous listener captures the final position parameter, and the grid's own index
        // arrives as tag. Tapping the third image in row 4, for example, calls onGridItemClick(4,
        // 2).
        holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int tag, long id) {
                listener.onGridItemClick(position,tag);
            }
        });


        // Each clickable view stores its row position under its own id as key. Because onClick
        // forwards the view, the callback learns which control was hit from getId and which row
        // from getTag with that same id.
        holder.shareButton.setTag(R.id.new_fragment_share,position);
        holder.shareButton.setOnClickListener(this);

        holder.praiseButton.setTag(R.id.new_fragment_praise,position);
        holder.praiseButton.setOnClickListener(this);
        if(items.get(position).getNewFragmentPraise()>items.size()*5){
            holder.praiseButton.setImageResource(items.get(position).getNewFragmentPraise());
        }

        holder.header.setTag(R.id.user_header_img,position);
        holder.header.setOnClickListener(this);

        holder.commitClick.setOnClickListener(this);
        holder.commitClick.setTag(R.id.message_commit_click,position);
        // The comment-click area, the hidden layout and the comment views are all set to GONE on
        // every bind, so a recycled row never shows them, whatever its earlier state.
        holder.commitClick.setVisibility(View.GONE);

        holder.intoCommit.setOnClickListener(this);
        holder.intoCommit.setTag(R.id.new_fragment_into_commit,position);


        holder.imageGrid.setTag(R.id.newGridView,position);



        holder.hiddenLayout.setVisibility(View.GONE);
        holder.commitViewsNum.setText(items.get(position).getMessageCommitViewsNum());
        holder.commitViews.setVisibility(View.GONE);

        holder.shareLayout.setTag(R.id.new_fragment_share_linearLayout,position);
        holder.shareLayout.setOnClickListener(this);
        holder.deleteLayout.setTag(R.id.new_fragment_delete_linearLayout,position);
        holder.deleteLayout.setOnClickListener(this);
        // Hiding first and then showing only on a match resets recycled rows correctly. A null
        // delete text makes the equals call below throw.
        holder.deleteLayout.setVisibility(View.GONE);
        holder.deleteText.setText(items.get(position).getNewFragmentDelete());
        if (items.get(position).getNewFragmentDelete().equals("删除")){
            holder.deleteLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * A shared scratch field that getView fills for the row currently being bound. It is not
     * per-row state; each row's own holder is the one stored in its tag.
     */
    ViewHolder holder=null;
    public class ViewHolder{
        SimpleDraweeView header;
        ImageView shareButton,praiseButton,label;
        TextView userName,comment,praiseNum,messageNum,time,commitViewsNum,deleteText;
        GridView imageGrid;
        LinearLayout intoCommit,hiddenLayout,commitViews,commitClick,shareLayout,deleteLayout;
    }

    @Override
    public void onClick(View v) {
        // There is only a default branch, so every click on any registered view goes to
        // onViewClick.
        switch (v.getId()){
            default:
                listener.onViewClick(v);
        }
    }

    /**
     * onGridItemClick serves images inside a row's grid, and onViewClick serves the
     * position-tagged controls.
     */
    public interface OnNewFragmentClickCallback{
        void onGridItemClick(int position,int tag);
        void onViewClick(View v);
    }
}
