// Stand-in for BaseQuickAdapter (com.chad BaseRecyclerViewAdapterHelper), written for this project from its callers; not the vendor's code.
// A RecyclerView adapter over a list of items, one layout per row, with footers, an empty view,
// load-more and item clicks.
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Item rows come first, then the empty view when there are no items, then the footers; unlike the
 * library's adapter there are no header views, and load-more adds no loading row: it only posts
 * the listener call once the last row of a full page is bound.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_FOOTER = 2;

    private final int layoutResId;
    private List<T> data;
    private final List<View> footerViews = new ArrayList<View>();
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private OnRecyclerViewItemClickListener itemClickListener;
    private int pageSize = -1;
    private boolean nextLoadEnable;
    private boolean loadingMore;
    private boolean loadAnimation;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadingMore = false;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Rows fade in the first time they are shown. */
    public void openLoadAnimation() {
        loadAnimation = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Load-more asks for the next page once a full page (pageSize items) is shown. */
    public void openLoadMore(int pageSize, boolean enable) {
        this.pageSize = pageSize;
        nextLoadEnable = enable;
        loadingMore = false;
    }

    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        nextLoadEnable = isNextLoad;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void notifyDataChangedAfterLoadMore(List<T> more, boolean isNextLoad) {
        data.addAll(more);
        notifyDataChangedAfterLoadMore(isNextLoad);
    }

    public void addFooterView(View footer) {
        if (footerViews.contains(footer)) return;
        if (footer.getParent() instanceof ViewGroup) ((ViewGroup) footer.getParent()).removeView(footer);
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        footerViews.clear();
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    private int emptyCount() {
        return data.isEmpty() && emptyView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + emptyCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < data.size()) return TYPE_ITEM;
        if (emptyCount() == 1 && position == 0) return TYPE_EMPTY;
        return TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            final BaseViewHolder holder = new BaseViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    if (itemClickListener != null && position >= 0 && position < data.size()) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            return holder;
        }
        // Empty view and footers go into a holder frame, filled when bound.
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != TYPE_ITEM) {
            View content = type == TYPE_EMPTY ? emptyView : footerViews.get(position - data.size() - emptyCount());
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (content.getParent() != frame) {
                frame.removeAllViews();
                if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
                frame.addView(content);
            }
            return;
        }
        convert(holder, data.get(position));
        if (loadAnimation && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
        if (position == data.size() - 1 && loadMoreListener != null && nextLoadEnable
                && pageSize != -1 && data.size() >= pageSize && !loadingMore) {
            loadingMore = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
