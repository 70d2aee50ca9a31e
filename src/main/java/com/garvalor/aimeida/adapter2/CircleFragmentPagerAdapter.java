/*
 * Supplies two fragment pages to a pager and builds a custom tab view for each. getItem creates a
 * NewFragment for page 0 and a FollowFragment for page 1, and getTabView inflates a tab layout
 * whose label comes from tabTitles at the same index. pageCount, tabTitles and the switch in
 * getItem must therefore stay in step.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.ui.circle.FollowFragment;
import com.garvalor.aimeida.ui.circle.NewFragment;

public class CircleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the cases handled in getItem; any position not covered there makes getItem return
     * null.
     */
    final int pageCount = 2;
    private Context context;
    private String tabTitles[] = new String[] { "最新", "关注" };
    public CircleFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        Log.e("dev","position="+position); switch (position) {
            case 0: // 最新
                // Page 0 passes position+1, that is 1, to NewFragment, while page 1 passes its own
                // position, also 1, to FollowFragment.
                return NewFragment.newInstance(position+1);
            case 1: // 关注
                return FollowFragment.newInstance(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are shown through custom tab views instead
        return null;
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_circle_fragment_adapter, null);
        TextView tv = (TextView) v.findViewById(R.id.textView);
        // The position indexes tabTitles directly, so only 0 and 1 are valid here.
        tv.setText(tabTitles[position]);
        return v;
    }
}
