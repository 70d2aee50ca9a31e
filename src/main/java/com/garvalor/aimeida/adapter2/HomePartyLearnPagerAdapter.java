/*
 * Supplies the two fragments of a ViewPager and builds a custom tab view for each page. getItem
 * creates the recommend fragment for page 0 and the study fragment for page 1, and both receive 1
 * as the argument (0 + 1 and 1). FragmentPagerAdapter calls getItem only when the fragment for a
 * page is not already held by the FragmentManager. Tab labels come from createTabView and the
 * titles array, not from getPageTitle, which returns null.
 */
package com.garvalor.aimeida.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.ui.home.HomePartyLearnRecommendFragment;
import com.garvalor.aimeida.ui.home.HomePartyLearnStudyFragment;

/**
 * Two-page adapter. The page order in getItem() must match the order of titles used for the tab views.
 */
public class HomePartyLearnPagerAdapter extends FragmentPagerAdapter{
    final int pageCount = 2;
    private Context context;
    private TextView titleView;
    /**
     * Indexed by page position in createTabView, so entry 0 labels page 0.
     */
    private String[] titles = new String[] {"美瑟推荐", "聚会学"};
    public HomePartyLearnPagerAdapter(android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0) {
            return HomePartyLearnRecommendFragment.newInstance(position+1);
        }else if(position == 1){
            return HomePartyLearnStudyFragment.newInstance(position);
        }
        // Positions other than 0 and 1 yield null; getCount keeps the pager within 0 and 1.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only delegates to the superclass, which tracks the current primary fragment.
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View createTabView(final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_home_party_learn_fragment_adapter, null);
        // The field is overwritten on each call, so it refers only to the label of the most
        // recently created tab.
        titleView = (TextView) view.findViewById(R.id.textView);
        // A position outside 0 to 1 throws ArrayIndexOutOfBoundsException.
        titleView.setText(titles[position]);
        return view;
    }
}
