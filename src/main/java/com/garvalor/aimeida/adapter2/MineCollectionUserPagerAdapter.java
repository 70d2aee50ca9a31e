/*
 * Supplies the three pages of the collection screen's ViewPager and builds their custom tab views.
 * getItem maps positions 0, 1 and 2 to the screen, article and course collection fragments.
 * getTabView inflates a tab layout that shows the matching entry from titles. Since getPageTitle
 * returns null, tab text comes only from getTabView.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.ui.mine.MineCollectionArticleFragment;
import com.garvalor.aimeida.ui.mine.MineCollectionCourseFragment;
import com.garvalor.aimeida.ui.mine.MineCollectionScreenFragment;

/**
 * 我的收藏界面ViewPager适配器
 */
public class MineCollectionUserPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Must stay equal to the length of titles and to the branches in getItem; getTabView indexes titles
     * directly.
     */
    final int pageCount = 3;
    /**
     * Tab labels in page order, so titles[0] labels the screen fragment created for position 0.
     */
    private String titles[] = new String[]{"视频", "活动", "课程"};

    public MineCollectionUserPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;

    }

    @Override
    public Fragment getItem(int i) {
        // Tracing the arguments gives 0 + 1 = 1, then 1, then 2 - 1 = 1, so each of the three
        // fragments is created with the value 1.
        if (i == 0) {
            return MineCollectionScreenFragment.newInstance(i+1);
        } else if (i == 1) {
            return MineCollectionArticleFragment.newInstance(i);
        } else if (i == 2) {
            return MineCollectionCourseFragment.newInstance(i-1);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View getTabView(int position) {
        // Inflates a new view with no parent on each call; a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException when titles is indexed.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_mine_collection_user_adapter, null);
        TextView textView = (TextView) view.findViewById(R.id.myScreenTextView);
        textView.setText(titles[position]);
        return view;
    }
}
