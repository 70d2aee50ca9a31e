/*
 * Supplies the two fragments of a ViewPager and builds a labelled tab view per page. getItem
 * returns the recommend fragment for page 0 and the employ fragment for page 1, and both are
 * created with argument 1. The tab text is set in createTabView from the titles array, while
 * getPageTitle returns null.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.ui.home.HomePartyPlayEmployFragment;
import com.garvalor.aimeida.ui.home.HomePartyPlayRecommendFragment;

/**
 * Two-page adapter. The page order in getItem() must match the order of titles used for the tab views.
 */
public class HomePartyPlayPagerAdapter extends FragmentPagerAdapter{
    final int pageCount = 2;
    private Context context;
    /**
     * Indexed by page position in createTabView, so the order must follow the branches in getItem.
     */
    private String[] titles = new String[] {"美瑟推荐", "聚会玩"};

    public HomePartyPlayPagerAdapter(android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            // Page 0 passes 0 + 1 = 1, and page 1 below passes its position 1, so both fragments
            // get the same value.
            return HomePartyPlayRecommendFragment.newInstance(position+1);
        }else if(position == 1){
            return HomePartyPlayEmployFragment.newInstance(position);
        }
        // Null for any position other than 0 or 1, which getCount keeps the pager from requesting.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View createTabView(final int position) {
        // A new tab view is inflated on every call; none is cached.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_home_party_play_fragment_adapter, null);

        TextView tv = (TextView) view.findViewById(R.id.textView);
        // A position outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        tv.setText(titles[position]);

        return view;
    }

}
