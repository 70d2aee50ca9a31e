/*
 * A TextView that acts as a wheel: it shows the adapter's text for the current index and moves
 * that index in response to taps. setCurrentItem is the one place that changes the index and
 * notifies listeners, and both touch and click go through it. Taps do nothing until an adapter is
 * set, because setCurrentItem returns early without one.
 */
package com.garvalor.aimeida.ui.mine.area.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garvalor.aimeida.ui.mine.area.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单滚轮：显示适配器的当前条目；点按上半部分选上一条，下半部分选下一条（无位置的点击选下一条），
 * 当前条目改变时通知监听者
 */
public class WheelView extends TextView {
    private WheelAdapter<?> adapter;
    /**
     * Index into the adapter. setCurrentItem keeps it between 0 and count-1, and it is reset to 0
     * when a shorter adapter arrives.
     */
    private int currentItem = 0;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // 新数据条目不够时回到第一条
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = 0;
        }
        // The text is set directly and listeners are not told, so swapping in new data fires no
        // change event.
        setText(adapter.getItemText(currentItem));
    }

    // 可见条目数决定滚轮的高度（行数）
    public void setVisibleItems(int count) {
        setLines(count);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Returns early for a missing adapter, an out-of-range target or an unchanged index. A tap
        // past the first or last item therefore does nothing, and listeners fire only on a real
        // change.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        setText(adapter.getItemText(index));
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onWheelChanged(this, oldValue, index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The top half steps back and the bottom half steps forward. With height 100, a tap at
            // y=30 is below 50, so it selects currentItem-1.
            setCurrentItem(event.getY() < getHeight() / 2 ? currentItem - 1 : currentItem + 1);
        }
        // Returns true for every event so that the DOWN is accepted and the matching UP is
        // delivered.
        return true;
    }

    // 无触点位置的点击（如无障碍服务）：选下一条，到底后回到第一条
    @Override
    public boolean performClick() {
        super.performClick();
        if (adapter != null) {
            setCurrentItem(currentItem + 1 < adapter.getItemsCount() ? currentItem + 1 : 0);
        }
        return true;
    }
}
