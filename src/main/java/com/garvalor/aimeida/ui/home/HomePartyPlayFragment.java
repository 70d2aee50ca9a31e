/*
 * Activity screen with a tab bar over a ViewPager, whose pages and custom tab views come from
 * HomePartyPlayPagerAdapter, plus a write button and a back button. The write button is hidden for
 * user type 1 or when the user id is 0. Otherwise it opens HomeNoticePreviewActivity with type 2
 * and status 2. The back button closes this screen.
 */
package com.garvalor.aimeida.ui.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomePartyPlayPagerAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.session.AccountPrefs;

public class HomePartyPlayFragment extends BaseActivity implements View.OnClickListener{
    private ViewPager pager;
    private TabLayout tabLayout;
    private HomePartyPlayPagerAdapter pagerAdapter;
    private ImageView writeButton;
    private ImageView returnButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_party_play_fragment);
        initViews();
    }

    private void initViews() {
        writeButton = (ImageView) findViewById(R.id.play_write);
        writeButton.setOnClickListener(this);
        returnButton = (ImageView) findViewById(R.id.play_return);
        returnButton.setOnClickListener(this);
        /**是否是企业*/
        if(AccountPrefs.getInstance().getUserType() == 1 || AccountPrefs.getInstance().getUserId() == 0){
                writeButton.setVisibility(View.GONE);
        }else if(AccountPrefs.getInstance().getUserType() == 2){

        }else if(AccountPrefs.getInstance().getUserType() == 3){

        }
        pagerAdapter = new HomePartyPlayPagerAdapter(getSupportFragmentManager(),getApplication());
        pager = (ViewPager)findViewById(R.id.mine_collection_viewpager);
        pager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout)findViewById(R.id.mine_collection_sliding_tabs);
        // Linking builds one tab per adapter page, so the loop below can put a custom view on
        // each; it has to run after this call.
        tabLayout.setupWithViewPager(pager);
        // Fixed mode spreads the tabs across the bar's width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for(int i=0;i<tabLayout.getTabCount();i++)
        {
            //这里使用getTabAt拿到tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.play_write:
                Bundle bundle1 = new Bundle();
                // Both extras are set to 2 for the preview screen that this button opens.
                bundle1.putInt("type",2);
                bundle1.putInt("status",2);
                startActivityWithExtras(HomeNoticePreviewActivity.class,bundle1);
                break;
            case R.id.play_return:
                finish();
                break;
        }

    }
}
