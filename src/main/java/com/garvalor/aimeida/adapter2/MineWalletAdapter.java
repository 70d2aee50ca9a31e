/*
 * Binds MineWalletData entries to rows showing a title, a time, content text, a money amount and a
 * pay area. getView inflates a row only when none is recycled, caching the four text views and the
 * pay layout in a ViewHolder kept as the row's tag. The pay area is the one click target. It
 * carries its row position under the key R.id.mine_wallet_pay, and onClick forwards the clicked
 * view to the OnClickCallback given at construction, which reads that tag to find the entry.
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
import com.garvalor.aimeida.bean.mine.MineWalletData;

import java.util.List;

public class MineWalletAdapter extends BaseAdapter implements View.OnClickListener {
    private String TAG = "MineWalletAdapter";
    private LayoutInflater inflater;
    private Context context;
    private List<MineWalletData> walletList;
    private OnClickCallback clickListener;


    public MineWalletAdapter(Context context, List<MineWalletData> walletList, OnClickCallback listener){
        this.context=context;
        this.walletList=walletList;
        inflater= LayoutInflater.from(context);
        this.clickListener=listener;
    }

    @Override
    public int getCount() {
        return walletList.size();
    }

    @Override
    public Object getItem(int position) {
        return walletList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        // A new row is built only when there is nothing to recycle and the context is not null.
        // Otherwise the row's tag must hold a ViewHolder from this adapter.
        if (convertView == null && context!=null){
            convertView = inflater.inflate(R.layout.activity_mine_wallet_adapter,null);
            holder=new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.mine_wallet_title);
            holder.time = (TextView) convertView.findViewById(R.id.mine_wallet_time);
            holder.content=(TextView) convertView.findViewById(R.id.mine_wallet_content);
            holder.money=(TextView) convertView.findViewById(R.id.mine_wallet_money);
            holder.payLayout=(LinearLayout) convertView.findViewById(R.id.mine_wallet_pay);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.title.setText(walletList.get(position).getMineWalletTitle());
        holder.time.setText(walletList.get(position).getMineWalletTime());
        holder.content.setText(walletList.get(position).getMineWalletContent());
        holder.money.setText(walletList.get(position).getMineWalletMoney());
        // The listener and position are set on every bind, and the position must be refreshed
        // because a recycled row now stands for a different entry.
        holder.payLayout.setOnClickListener(this);
        holder.payLayout.setTag(R.id.mine_wallet_pay,position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // There is only a default branch, so every click goes to the callback.
        switch (v.getId()){
            default:
                clickListener.click(v);
        }
    }


    public final class ViewHolder {
        public TextView  title,time,content,money;
        public LinearLayout payLayout;
    }

    /**
     * Receives the clicked view itself rather than a position; the position is read from the
     * view's keyed tag.
     */
    public interface OnClickCallback{
        void click(View v);
    }
}
