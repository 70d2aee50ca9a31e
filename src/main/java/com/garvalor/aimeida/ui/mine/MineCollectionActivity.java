package com.garvalor.aimeida.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.MineCollectionPagerAdapter;
import com.garvalor.aimeida.adapter2.MineCollectionUserPagerAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.session.AccountPrefs;

/**
 * "My collections" screen. The pager adapter is picked once, in onCreate, from the account stored
 * at that time.
 */
public class MineCollectionActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleText;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MineCollectionPagerAdapter pagerAdapter;
    private MineCollectionUserPagerAdapter favoritesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collection);
        initViews();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.toolbar_center_iv);
        titleText.setText("我的收藏");

        // User id 0 or user type 1 gets MineCollectionUserPagerAdapter. Every other account gets
        // MineCollectionPagerAdapter. The two adapters name their tab view factory differently
        // (getTabView and createTabView).
        if(AccountPrefs.getInstance().getUserId() == 0 || AccountPrefs.getInstance().getUserType() == 1){
            favoritesAdapter = new MineCollectionUserPagerAdapter(getSupportFragmentManager(), getApplication());

            // Get the ViewPager and set it's PagerAdapter so that it can display items
            viewPager = (ViewPager) findViewById(R.id.mine_collection_viewpager);
            viewPager.setAdapter(favoritesAdapter);

            // Give the TabLayout the ViewPager
            tabLayout = (TabLayout) findViewById(R.id.mine_collection_sliding_tabs);
            // This must follow setAdapter: it creates one tab per adapter page, and the custom
            // view loop below relies on those tabs existing.
            tabLayout.setupWithViewPager(viewPager);
            // Iterate over all tabs and set the custom view
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // i stays below getTabCount, so getTabAt returns a tab here.
                tab.setCustomView(favoritesAdapter.getTabView(i));
            }
        }else{
            pagerAdapter = new MineCollectionPagerAdapter(getSupportFragmentManager(), getApplication());

            // Get the ViewPager and set it's PagerAdapter so that it can display items
            viewPager = (ViewPager) findViewById(R.id.mine_collection_viewpager);
            viewPager.setAdapter(pagerAdapter);

            // Give the TabLayout the ViewPager
            tabLayout = (TabLayout) findViewById(R.id.mine_collection_sliding_tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Iterate over all tabs and set the custom view
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }
}
