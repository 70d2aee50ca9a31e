/*
 * Hosts the bottom tab bar and swaps the fragment shown in R.id.id_content among the first page,
 * circle, cooperation and mine screens. Each tab click gives the tapped tab its selected icon and
 * a wheat label, and sets the others to their plain icons and black labels. It then replaces the
 * content with a new fragment instance. At start, an intent without extras adds a
 * FirstPageFragment, while mainType 1 selects the circle tab instead. onResume shows or hides the
 * unread badge on the mine tab from AccountPrefs.
 */
package com.garvalor.aimeida.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.circle.CircleFragment;
import com.garvalor.aimeida.ui.cooperation.CooperationFragment;
import com.garvalor.aimeida.ui.mine.MineFragment;
import com.garvalor.aimeida.utils.Logger;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout firstPageTabLayout;
    private LinearLayout circleTabLayout;
    private LinearLayout mineTabLayout;
    private LinearLayout cooperationTabLayout;

    private ImageView firstPageIcon;
    private TextView firstPageLabel;

    /**
     * Badge on the mine tab, refreshed on every resume.
     */
    private ImageView mineUnreadBadge;

    /**
     * Used only for the initial FirstPageFragment in onCreate.
     */
    FragmentTransaction transaction;

    private ImageView circleIcon;
    private TextView circleLabel;

    private ImageView mineIcon;
    private TextView mineLabel;

    private ImageView cooperationIcon;
    private TextView cooperationLabel;

    private LinearLayout tabLayoutThree;
    private LinearLayout tabLayoutFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();

        // getExtras() is null when the activity was started without extras, which selects the
        // default first-page path.
        Bundle bundle =getIntent().getExtras();
        Logger.e("nsc","budle="+bundle);
        if (bundle != null) {
            // getInt returns 0 when the key is absent. Only 1 is handled, so extras carrying any
            // other value put no fragment in the content area.
            int mainType = bundle.getInt("mainType");
            if (mainType == 1) {
                // Overrides the first-page selection set by initViews: the circle icon and label
                // are selected and the others are plain.
                firstPageIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_homepage1));
                circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_circle2));
                mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_myself1));
                cooperationIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_cooperation));
                firstPageLabel.setTextColor(getResources().getColor(R.color.black));
                circleLabel.setTextColor(getResources().getColor(R.color.wheat));
                cooperationLabel.setTextColor(getResources().getColor(R.color.black));
                mineLabel.setTextColor(getResources().getColor(R.color.black));
                FragmentTransaction circleTransaction = getSupportFragmentManager().beginTransaction();
                CircleFragment circleFragment = new CircleFragment();
                // replace is used here and add on the default path below; since the container
                // starts empty, both leave exactly one fragment.
                circleTransaction.replace(R.id.id_content, circleFragment);
                circleTransaction.commit();
            }
        } else {
            transaction = getSupportFragmentManager().beginTransaction();
            FirstPageFragment firstPageFragment = new FirstPageFragment();
            // Adds the first page and keeps the first-page selection that initViews already set.
            transaction.add(R.id.id_content, firstPageFragment);
            transaction.commit();
        }
    }

    /**
     * Without the super call, neither views nor fragments are saved. A recreated activity
     * therefore restores none of them, and onCreate builds the content afresh from the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so returning from another screen updates the badge; INVISIBLE
        // keeps the badge's space in the layout.
        if (AccountPrefs.getInstance().hasUnReadMessage()) {
            mineUnreadBadge.setVisibility(View.VISIBLE);
        } else {
            mineUnreadBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds the four tabs with their icons and labels and sets the default state with the first
     * page selected; onCreate may change that state afterwards.
     */
    private void initViews() {
        firstPageTabLayout = (LinearLayout) findViewById(R.id.homeLowFirstPage);
        firstPageTabLayout.setOnClickListener(this);
        circleTabLayout = (LinearLayout) findViewById(R.id.homeLowCircle);
        circleTabLayout.setOnClickListener(this);
        mineTabLayout = (LinearLayout) findViewById(R.id.homeLowMine);
        mineTabLayout.setOnClickListener(this);


        firstPageIcon = (ImageView) findViewById(R.id.home_low_first_img);
        firstPageLabel = (TextView) findViewById(R.id.home_low_first_text);
        circleIcon = (ImageView) findViewById(R.id.home_low_circle_img);
        circleLabel = (TextView) findViewById(R.id.home_low_circle_text);
        mineIcon = (ImageView) findViewById(R.id.home_low_mine_img);
        mineLabel = (TextView) findViewById(R.id.home_low_mine_text);
        mineUnreadBadge = (ImageView) findViewById(R.id.home_low_mine_unread);
        cooperationTabLayout = (LinearLayout) findViewById(R.id.homeLowCooperation);
        cooperationTabLayout.setOnClickListener(this);
        cooperationIcon = (ImageView) findViewById(R.id.home_low_cooperation_img);
        cooperationLabel = (TextView) findViewById(R.id.home_low_cooperation_text);



        // Default selection: the first page is selected and the circle, mine and cooperation icons
        // are plain.
        firstPageIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_homepage2));
        circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_circle1));
        mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_myself1));
        cooperationIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_cooperation));
        firstPageLabel.setTextColor(getResources().getColor(R.color.wheat));
        circleLabel.setTextColor(getResources().getColor(R.color.black));
        mineLabel.setTextColor(getResources().getColor(R.color.black));

    }

    /**
     * Every case rewrites all four icons and labels before swapping content, so the bar never
     * depends on the previous selection. Tapping the selected tab again still replaces its
     * fragment with a new instance.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeLowFirstPage:
                // First page selected, matching the default set in initViews.
                firstPageIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_homepage2));
                circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_circle1));
                mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_myself1));
                cooperationIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_cooperation));
                firstPageLabel.setTextColor(getResources().getColor(R.color.wheat));
                circleLabel.setTextColor(getResources().getColor(R.color.black));
                cooperationLabel.setTextColor(getResources().getColor(R.color.black));
                mineLabel.setTextColor(getResources().getColor(R.color.black));
                // A new FirstPageFragment replaces whatever is in R.id.id_content, so the previous
                // fragment is removed together with its state.
                FragmentTransaction transactionFirst= getSupportFragmentManager().beginTransaction();
                FirstPageFragment firstPageFragment = new FirstPageFragment();
                transactionFirst.replace(R.id.id_content, firstPageFragment);
                transactionFirst.commit();
                break;
            case R.id.homeLowCircle:
                // Circle selected, with the same icons and colors as the mainType 1 path in
                // onCreate.
                firstPageIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_homepage1));
                circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_circle2));
                mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_myself1));
                cooperationIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_cooperation));
                firstPageLabel.setTextColor(getResources().getColor(R.color.black));
                circleLabel.setTextColor(getResources().getColor(R.color.wheat));
                cooperationLabel.setTextColor(getResources().getColor(R.color.black));
                mineLabel.setTextColor(getResources().getColor(R.color.black));
                FragmentTransaction transactionCircle= getSupportFragmentManager().beginTransaction();
                CircleFragment circleFragment = new CircleFragment();
                transactionCircle.replace(R.id.id_content, circleFragment);
                transactionCircle.commit();
                break;
            case R.id.homeLowCooperation:
                // Cooperation selected: this is the only case where its icon and label are not
                // plain.
                firstPageIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_homepage1));
                circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_circle1));
                mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_myself1));
                cooperationIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_cooperation2));
                firstPageLabel.setTextColor(getResources().getColor(R.color.black));
                circleLabel.setTextColor(getResources().getColor(R.color.black));
                cooperationLabel.setTextColor(getResources().getColor(R.color.wheat));
                mineLabel.setTextColor(getResources().getColor(R.color.black));
                FragmentTransaction transactionCooperation= getSupportFragmentManager().beginTransaction();
                CooperationFragment cooperationFragment = new CooperationFragment();
                transactionCooperation.replace(R.id.id_content, cooperationFragment);
                transactionCooperation.commit();
                break;
            case R.id.homeLowMine:
                // Mine selected: this is the only case that uses the selected mine icon and a
                // wheat mine label.
                firstPageIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_homepage1));
                circleIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_circle1));
                mineIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_myself2));
                cooperationIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_public_cooperation));
                firstPageLabel.setTextColor(getResources().getColor(R.color.black));
                circleLabel.setTextColor(getResources().getColor(R.color.black));
                mineLabel.setTextColor(getResources().getColor(R.color.wheat));
                cooperationLabel.setTextColor(getResources().getColor(R.color.black));
                // The transaction is not added to the back stack, so the previous tab's fragment
                // is removed rather than kept for later.
                FragmentTransaction transactionMine= getSupportFragmentManager().beginTransaction();
                MineFragment mineFragment = new MineFragment();
                transactionMine.replace(R.id.id_content, mineFragment);
                transactionMine.commit();
                break;
        }

    }
}
