/*
 * ListView with a pull-to-refresh header and a load-more footer, both built in code in the
 * constructor. Touch handling tracks how far the user drags downward while the first row is
 * visible. On release past a 60dp threshold it sets refreshing and calls onRefresh; on a shorter
 * release it hides the header. Load more starts from a footer tap or when scrolling stops at the
 * last position, and only when it is enabled, not already loading and a listener is set. The
 * refreshing and loading flags block repeat triggers until the owner calls stopRefresh or
 * stopLoadMore.
 */
package com.garvalor.aimeida.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 顶部下拉超过一定距离后松开触发 onRefresh; 点击底部"加载更多"或滑到底部停下时触发 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final int PULL_DISTANCE_DP = 60;

    private XListViewListener listener;
    private LinearLayout headerLayout;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footerView;
    private boolean pullLoadEnable = false;
    private boolean refreshing = false;
    private boolean loading = false;
    /**
     * -1 means no previous touch position. It is set on the first event of a gesture and reset on
     * up or cancel.
     */
    private float lastY = -1;
    /**
     * Downward drag in raw pixels accumulated over the current gesture; it never goes below zero.
     */
    private float pullDistance = 0;
    /**
     * 60dp converted to pixels for this screen; it also sets the header and footer padding.
     */
    private int pullThreshold;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3.0 this gives 180px, and a padding of 30px on the next line.
        pullThreshold = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        int padding = pullThreshold / 6;

        // 头部: 刷新提示与上次刷新时间, 平时隐藏
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setPadding(padding, padding, padding, 0);
        headerTime = new TextView(context);
        headerTime.setPadding(padding, 0, padding, padding);
        headerLayout.addView(headerHint);
        headerLayout.addView(headerTime);
        showHeader(false);
        // The header is added as a non-selectable row, so it is always position 0 and counts
        // toward getCount.
        addHeaderView(headerLayout, null, false);

        // 底部: 加载更多
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setText("加载更多");
        // The footer stays hidden until setPullLoadEnable(true).
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.addView(footerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footerLayout, null, false);

        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        // Disabling both hides the footer and makes startLoadMore return early, which also stops
        // scroll-triggered loading.
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        // Acts only while a refresh is running; otherwise the header is left as it is.
        if (refreshing) {
            refreshing = false;
            showHeader(false);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerView.setText("加载更多");
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText("上次更新: " + time);
    }

    /**
     * Hides only the two TextViews, not headerLayout, so the header row stays in the list with no
     * visible content.
     */
    private void showHeader(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        headerHint.setVisibility(visibility);
        headerTime.setVisibility(visibility);
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading || listener == null) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY when no DOWN was recorded, so the first MOVE computes a zero delta rather
        // than a jump measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // 只有列表在顶部时才算下拉
                if (!refreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || pullDistance > 0)) {
                    pullDistance = Math.max(0, pullDistance + deltaY);
                    showHeader(pullDistance > 0);
                    // Example: with a 180px threshold, 120px of drag shows 下拉刷新 and 200px shows
                    // 松开刷新.
                    headerHint.setText(pullDistance >= pullThreshold ? "松开刷新" : "下拉刷新");
                }
                break;
            default:
                // ACTION_UP / ACTION_CANCEL
                lastY = -1;
                // A release below the threshold, or with no listener set, only hides the header.
                if (!refreshing && pullDistance > 0) {
                    if (pullDistance >= pullThreshold && listener != null) {
                        refreshing = true;
                        headerHint.setText("正在刷新...");
                        listener.onRefresh();
                    } else {
                        showHeader(false);
                    }
                }
                // Reset on every up or cancel, so the next gesture starts from zero.
                pullDistance = 0;
                break;
        }
        // The event is always passed on, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部停下时加载更多
        if (scrollState == SCROLL_STATE_IDLE && !refreshing && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Left empty because only scroll-state changes matter; OnScrollListener requires the method.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The owner must call stopRefresh or stopLoadMore when its work ends, or further triggers stay
     * blocked.
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
