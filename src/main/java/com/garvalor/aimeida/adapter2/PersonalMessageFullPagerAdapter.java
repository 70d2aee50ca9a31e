/*
 * Supplies the four pages of a user's full detail ViewPager: introduction, dynamic, activity and
 * course fragments. It also builds custom tab views from titles in that same order. Every page
 * receives a new Bundle holding the user id under "id" as its arguments. getPageTitle returns
 * null, so visible tab labels come only from getTabView.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivityFragment;
import com.garvalor.aimeida.ui.mine.PersonalMessageCourseFragment;
import com.garvalor.aimeida.ui.mine.PersonalMessageDynamicFragment;
import com.garvalor.aimeida.ui.mine.PersonalMessageIntroductionFragment;

/**
 * 信息界面ViewPager的页面适配器
 */
public class PersonalMessageFullPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Must stay equal to the length of titles and to the getItem branches, because getTabView
     * indexes titles by position.
     */
    private int pageCount = 4;
    private String[] titles = new String[]{"简介", "动态", "活动", "课程"};
    /**
     * The user id placed in each page's arguments; it is set only by the constructor.
     */
    private long userId = 0;

    public PersonalMessageFullPagerAdapter(FragmentManager fm, Context context, long uid) {
        super(fm);
        this.context = context;
        this.userId = uid;
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putLong("id", userId);
        if (i == 0) {
            // Traced by position, newInstance receives 0 + 1 = 1, 1 + 1 = 2, 2 - 1 = 1 and 3 - 2 =
            // 1.
            fragment = PersonalMessageIntroductionFragment.newInstance(i + 1);
            fragment.setArguments(bundle);
        } else if (i == 1) {
            fragment = PersonalMessageDynamicFragment.newInstance(i + 1);
            fragment.setArguments(bundle);
        } else if (i == 2) {
            fragment = PersonalMessageActivityFragment.newInstance(i - 1);
            fragment.setArguments(bundle);
        } else if (i == 3) {
            fragment = PersonalMessageCourseFragment.newInstance(i - 2);
            fragment.setArguments(bundle);
        } else {
            // Positions outside 0 to 3 are logged with their value and return null; getCount
            // returns 4, so the pager asks only for 0 to 3.
            Log.e("nsc", "position=" + i);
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
        // Inflates a new tab view per call; the position must be 0 to 3 to index titles.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_mine_personal_message_adapter, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(titles[position]);
        return view;
    }
}
