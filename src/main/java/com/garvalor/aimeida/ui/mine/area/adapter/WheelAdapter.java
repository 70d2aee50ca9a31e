/*
 * Holds a fixed array of items for a wheel and turns an index into display text.
 */
package com.garvalor.aimeida.ui.mine.area.adapter;

import android.content.Context;

/**
 * 滚轮的数据：按下标给出条目文字
 */
public class WheelAdapter<T> {
    private T[] items;

    public WheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // Negative or out-of-range indexes give empty text; String.valueOf prints a null item as
        // "null".
        return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : "";
    }
}
