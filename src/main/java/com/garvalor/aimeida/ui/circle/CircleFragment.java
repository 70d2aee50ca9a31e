/*
 * Hosts the circle section: fixed tabs bound to a ViewPager of child pages from
 * CircleFragmentPagerAdapter, plus a compose button that opens DynamicReleaseActivity. Whether the
 * button is visible is decided once from the account data in AccountPrefs when the view is
 * created.
 */
package com.garvalor.aimeida.ui.circle;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.CircleFragmentPagerAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.plus.DynamicReleaseActivity;

/**
 * 圈子界面，Fragment
 */
public class CircleFragment extends BaseFragment implements View.OnClickListener {


    private TabLayout tabLayout;//头部的列表
    private ViewPager viewPager;//fragment
    private CircleFragmentPagerAdapter pagerAdapter;//Fragment的滑动适配器
    private AccountPrefs session;
    private ImageView writeButton;//发帖按钮

    private final String tag = "CircleFragment";

    /**
     * The framework re-creates fragments through a public no-argument constructor.
     */
    public CircleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);

        session = new AccountPrefs(getActivity());
        writeButton= (ImageView) view.findViewById(R.id.circle_write);
        writeButton.setOnClickListener(this);
        //判断用户类型是否能显示“写点什么”的按钮
        if (session.getUserType() == 1 || AccountPrefs.getInstance().getUserId() == 0) {
            // Hidden for user type 1 or when the user id is 0. For type 3 it is hidden only when
            // releaseZone is 0, and any other type keeps the layout's visibility.
            writeButton.setVisibility(View.GONE);
        } else if (session.getUserType() == 3) {
            if (session.getUserDetail().getReleaseZone()==0)
                writeButton.setVisibility(View.GONE);
        }
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new CircleFragmentPagerAdapter(getChildFragmentManager(), getActivity());//ViewPager适配器

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) view.findViewById(R.id.sliding_tabs);
        // setupWithViewPager creates one tab per adapter page, so it must run before the loop
        // below replaces each tab's view.
        tabLayout.setupWithViewPager(viewPager);    //绑定tab和viewpager
        tabLayout.setTabMode(TabLayout.MODE_FIXED); //不可滑动

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab gets the custom view the adapter builds for the same index.
            tab.setCustomView(pagerAdapter.getTabView(i));
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.circle_write:
                startActivityByClass(DynamicReleaseActivity.class);
                break;
        }
    }
}
