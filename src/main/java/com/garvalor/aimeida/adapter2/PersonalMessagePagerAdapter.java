/*
 * FragmentPagerAdapter for the personal center with a single introduction page. getItem builds
 * that page's fragment and gives it the user id in a bundle. createTabView inflates a custom tab
 * view whose text comes from the titles array. pageCount, the titles array and the getItem cases
 * therefore have to grow together.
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
import com.garvalor.aimeida.ui.mine.PersonalMessageIntroductionFragment;

/**
 * 个人中心介绍适配器
 */

public class PersonalMessagePagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Fixed at 1, matching the one entry in titles and the single case in getItem.
     */
    private int pageCount = 1;
    private String[] titles = {"简介"};
    private long userId = 0;

    public PersonalMessagePagerAdapter(FragmentManager fm, Context context, long id) {
        super(fm);
        this.context = context;
        userId = id;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        // The user id goes under the "id" argument key. The bundle is built before the switch but
        // is used only by the position 0 case.
        bundle.putLong("id", userId);
        switch (position) {
            case 0: {
                fragment = PersonalMessageIntroductionFragment.newInstance(position);
                // setArguments runs after newInstance, so any arguments newInstance attached are
                // replaced by this bundle.
                fragment.setArguments(bundle);
                break;
            }
            // Any position other than 0 only logs and returns null; getCount keeps the pager from
            // asking for such positions.
            default:
                Log.e("nsc", "position=" + position);
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No page title is supplied; the tab label comes from createTabView instead.
        return null;
    }

    public View createTabView(int index) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_mine_personal_message_adapter, null);
        TextView text = (TextView) v.findViewById(R.id.textView);
        // index must be below titles.length, which is 1 here, so only index 0 works.
        text.setText(titles[index]);
        return v;
    }
}
