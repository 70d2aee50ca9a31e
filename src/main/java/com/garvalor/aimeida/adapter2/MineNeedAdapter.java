/*
 * Binds a list of MineNeedData to rows showing a head image, title, content text, label image and
 * two action texts. Taps on the sure and delete texts are forwarded to one OnNeedClickListener.
 * getView inflates a row and caches its children in a NeedViewHolder on first use, then refills
 * them from the item at that position on every call. The sure text is hidden by default and shown
 * only when the item's content equals 待完成. Both clickable texts carry the row position as a tag
 * keyed by their own view ids.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.bean.mine.MineNeedData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的需求界面的列表适配器
 */
public class MineNeedAdapter extends BaseAdapter implements View.OnClickListener {
    private List<MineNeedData> needs;
    private LayoutInflater inflater;
    private Context context;
    private OnNeedClickListener listener;
    private String TAG = "MineNeedAdapter";

    public MineNeedAdapter(Context context, List<MineNeedData> needs, OnNeedClickListener listener) {
        this.context = context;
        this.needs = needs;
        // The inflater is created once here and reused for every row that getView must inflate.
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return needs.size();
    }

    @Override
    public Object getItem(int i) {
        return needs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        NeedViewHolder needViewHolder = null;
        // A row is inflated only when no recycled view is supplied; recycled rows take their
        // holder from the tag.
        if (view == null && context != null) {
            view = inflater.inflate(R.layout.activity_mine_need_adapter, null);
            needViewHolder = new NeedViewHolder();
            needViewHolder.head = (SimpleDraweeView) view.findViewById(R.id.mine_need_head);
            needViewHolder.content = (TextView) view.findViewById(R.id.mine_need_content);
            needViewHolder.title = (TextView) view.findViewById(R.id.mine_need_title);
            needViewHolder.sure = (TextView) view.findViewById(R.id.mine_need_sure);
            needViewHolder.delete = (TextView) view.findViewById(R.id.mine_need_delete);
            needViewHolder.item = (LinearLayout) view.findViewById(R.id.mine_need_item);
            needViewHolder.label = (ImageView) view.findViewById(R.id.mine_need_label);

            view.setTag(needViewHolder);
        } else {
            needViewHolder = (NeedViewHolder) view.getTag();
        }
        needViewHolder.head.setImageURI(needs.get(position).getMineNeedHead());
        needViewHolder.content.setText(needs.get(position).getMineNeedContent());
        needViewHolder.title.setText(needs.get(position).getMineNeedTitle());
        needViewHolder.sure.setText(needs.get(position).getMineNeedSure());
        needViewHolder.delete.setText(needs.get(position).getMineNeedDelete());
        needViewHolder.sure.setText(needs.get(position).getMineNeedSure());
        // The tag key is this view's own id, so the listener can read the position with
        // view.getTag(view.getId()).
        needViewHolder.sure.setTag(R.id.mine_need_sure, position);
        needViewHolder.sure.setOnClickListener(this);
        // Hidden on every bind before the check below; without this reset, a recycled row that
        // once showed the sure text would keep it visible for items that do not qualify.
        needViewHolder.sure.setVisibility(View.GONE);

        needViewHolder.delete.setTag(R.id.mine_need_delete, position);
        needViewHolder.delete.setOnClickListener(this);
        needViewHolder.label.setImageResource(needs.get(position).getMineNeedLabel());
        // Only an exact match on 待完成 makes the sure text visible; any other content leaves it
        // hidden.
        if (needs.get(position).getMineNeedContent().equals("待完成")) {
            needViewHolder.sure.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Every click goes straight to the listener with no id check, whichever text was tapped.
        listener.click(view);
    }

    public final class NeedViewHolder {
        public SimpleDraweeView head;
        public TextView title;
        public TextView content;
        public TextView sure;
        public TextView delete;
        private LinearLayout item;
        private ImageView label;


    }

    /**
     * Called with the tapped text view; the row position is in its tag under that view's id.
     */
    public interface OnNeedClickListener {
        public void click(View view);
    }
}
