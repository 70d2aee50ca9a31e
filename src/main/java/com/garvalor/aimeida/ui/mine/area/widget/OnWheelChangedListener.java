/*
 * Receives a wheel's old and new index after its selection changes.
 */
package com.garvalor.aimeida.ui.mine.area.widget;

/**
 * 滚轮当前条目改变时的回调
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
