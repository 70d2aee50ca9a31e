/*
 * Sets a ListView's height to the summed measured height of every adapter row plus the dividers
 * between rows, so a list inside a ScrollView shows all of its rows.
 */
package com.garvalor.aimeida.view.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 中的列表按全部子项设置高度
 */
public class HomeListHelper {

    public static void setListViewHeight(ListView listView) {
        // 没有设置适配器时没有子项
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View item = listAdapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100px with a 2px divider give 300 + 2 × 2 = 304px. An empty
        // adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
