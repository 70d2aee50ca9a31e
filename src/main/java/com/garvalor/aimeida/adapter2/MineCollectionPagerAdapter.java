/*
 * Supplies the four fragments of a collection ViewPager and builds one labelled tab view per page.
 * getItem maps position 0 to the screen fragment, 1 to the article fragment, 2 to the course
 * fragment and 3 to the need fragment. Each fragment is created with argument 1 (0 + 1, 1, 2 - 1,
 * 3 - 2). Tab text comes from createTabView and the titles array, while getPageTitle returns null.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.ui.mine.MineCollectionArticleFragment;
import com.garvalor.aimeida.ui.mine.MineCollectionCourseFragment;
import com.garvalor.aimeida.ui.mine.MineCollectionNeedFragment;
import com.garvalor.aimeida.ui.mine.MineCollectionScreenFragment;

/**
 * Four-page adapter. The branches in getItem() must follow the order of titles.
 */
public class MineCollectionPagerAdapter extends FragmentPagerAdapter{

    final int pageCount = 4;
    private Context context;
    /**
     * The entry at each index labels the page at the same position in createTabView.
     */
    private String[] titles = new String[] {"视频", "活动", "课程", "需求榜"};

    public MineCollectionPagerAdapter(android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment for a page is not already held by
        // the FragmentManager.
        if (position == 0) {
            // 视频
            return MineCollectionScreenFragment.newInstance(position + 1);
        } else if (position == 1) {
            // 活动
            return MineCollectionArticleFragment.newInstance(position);
        } else if (position == 2) {
            // 课程
            return MineCollectionCourseFragment.newInstance(position - 1);
        } else if (position == 3) {
            // 需求榜
            return MineCollectionNeedFragment.newInstance(position - 2);
        }
        // Null for any position outside 0 to 3, which getCount keeps the pager from asking for.
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View createTabView(final int position) {
        // A new tab view is inflated on every call; the caller is expected to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_my_screen_adapter, null);

        TextView tv = (TextView) view.findViewById(R.id.myScreenTextView);
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        tv.setText(titles[position]);

        return view;
    }

}
