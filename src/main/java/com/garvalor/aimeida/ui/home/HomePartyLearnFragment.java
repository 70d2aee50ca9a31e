/*
 * Hosts the party-learn tabs: initViews binds the write and return buttons and hides the write
 * button by account type. It then attaches HomePartyLearnPagerAdapter to the ViewPager and lets
 * the TabLayout build one tab per page. onClick either opens HomeNoticePreviewActivity with fixed
 * extras or finishes.
 */
package com.garvalor.aimeida.ui.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomePartyLearnPagerAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.session.AccountPrefs;

/**
 * 聚会学 标签页界面
 */
public class HomePartyLearnFragment extends BaseActivity  implements View.OnClickListener {
    private HomePartyLearnPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView writeButton;
    private ImageView returnButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_party_learn_fragment);
        initViews();
    }

    private void initViews(){
        writeButton = (ImageView)findViewById(R.id.learn_write);
        writeButton.setOnClickListener(this);
        returnButton = (ImageView) findViewById(R.id.learn_return);
        returnButton.setOnClickListener(this);
        // Write is hidden when the user type is 1 or 3 or the user id is 0; type 2, and any other
        // type, keeps the layout's own visibility.
        if(AccountPrefs.getInstance().getUserType()==1||
                AccountPrefs.getInstance().getUserId()== 0){
            writeButton.setVisibility(View.GONE);
        }else if(AccountPrefs.getInstance().getUserType()==2){

        }else if(AccountPrefs.getInstance().getUserType()==3){
            writeButton.setVisibility(View.GONE);
        }
        pagerAdapter = new HomePartyLearnPagerAdapter(HomePartyLearnFragment.this.getSupportFragmentManager(), HomePartyLearnFragment.this.getApplication());

        viewPager = (ViewPager) findViewById(R.id.mine_collection_viewpager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.mine_collection_sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager has just created the tabs from the adapter, so custom views must be
        // set after it; each tab i gets the adapter's view for page i.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.learn_write:
                Bundle bundle1 = new Bundle();
                // The preview screen is opened with type 1 and status 3 on every tap.
                bundle1.putInt("type",1);
                bundle1.putInt("status",3);
                this.startActivityWithExtras(HomeNoticePreviewActivity.class, bundle1);
                break;
            case R.id.learn_return:
                finish();
                break;
        }
    }
}
