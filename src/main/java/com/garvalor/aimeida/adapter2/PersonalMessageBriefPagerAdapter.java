/*
 * Supplies the two pages of a user's detail ViewPager, an introduction fragment and an activity
 * fragment, and builds custom tab views from titles in the same order. Each page gets a fresh
 * Bundle that carries the user id under the key "id" and is set as the fragment's arguments after
 * newInstance returns.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivityFragment;
import com.garvalor.aimeida.ui.mine.PersonalMessageIntroductionFragment;

/**
 * 详细信息界面ViewPager的页面适配器(简介、活动)
 */
public class PersonalMessageBriefPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private int pageCount = 2;
    private String[] titles = new String[]{"简介", "活动"};
    /**
     * The user id handed to every page fragment; it is set once in the constructor.
     */
    private long userId = 0;

    public PersonalMessageBriefPagerAdapter(FragmentManager fm, Context context, long uid) {
        super(fm);
        this.context = context;
        this.userId = uid;
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment = null;
        // A new Bundle is made per call, so the pages never share one argument object.
        Bundle bundle = new Bundle();
        bundle.putLong("id", userId);
        if (i == 0) {
            // Both branches pass 0 to newInstance: 0 at position 0, and 1 - 1 at position 1.
            fragment = PersonalMessageIntroductionFragment.newInstance(i);
            fragment.setArguments(bundle);
        } else if (i == 1) {
            fragment = PersonalMessageActivityFragment.newInstance(i - 1);
            fragment.setArguments(bundle);
        } else {
            // Positions past 1 yield null; getCount returns 2, so the pager requests only 0 and 1.
            return null;
        }
        return fragment;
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
        // Each call inflates a new tab view; the position must be 0 or 1 to index titles.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_mine_personal_message_adapter, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(titles[position]);
        return view;
    }
}
