/*
 * Lists paged image-waterfall entries for the current user in an XListView, ten at a time, and
 * opens a detail or profile screen when an entry's content or image is tapped. The ImageUploader
 * presenter is asked for a page, and the rows arrive in showWaterfall, which converts them into
 * display items and rebuilds the adapter. Raw rows and display items are kept in two parallel
 * lists that grow page by page, so one position tag from the adapter selects the same row in both.
 * Pull-to-refresh clears both lists and reloads from offset 0, while load-more advances the offset
 * by 10; both run after a 2-second delay on a Handler that is cleared in onDestroy.
 */
package com.garvalor.aimeida.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomeFashionNeedAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.home.HomeFashionNeedData;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class HomeMoreFashionNeedActivity extends BaseActivity implements View.OnClickListener, HomeFashionNeedAdapter.OnClickCallback, RichTextView, XListView.XListViewListener {

    private ImageUploader presenter;
    private HomeFashionNeedAdapter fashionAdapter;
    private RelativeLayout toolbarLeft;
    private TextView titleView;
    private ImageView shareView;
    private XListView listView;
    private List<HomeFashionNeedData> fashionNeeds;
    private Handler handler;
    /**
     * Offset of the last requested page. It starts at 0, grows by 10 on each load-more, is reset
     * to 0 on refresh, and is also the scroll target in showWaterfall.
     */
    private int pageOffset = 0;
    /**
     * Display items for every loaded page in query order; convertToFashionNeeds appends to this
     * list and returns this same list.
     */
    List<HomeFashionNeedData> dataList = new ArrayList<>();
    private final String TAG = "HomeMoreFashionNeedActivity";
    /**
     * Raw rows kept at the same indices as dataList, so click can look up ids by the adapter's
     * position tag.
     */
    private List<PagingQueryImageWaterfallDataData> pagingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fashion_need);
        presenter = new ImageUploader(this, this);
        initView();
    }

    private void initView() {
        handler = new Handler();
        toolbarLeft = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl_img);
        toolbarLeft.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.toolbar_center_iv_img);
        titleView.setText("时尚需求");
        shareView = (ImageView) findViewById(R.id.toolbar_right_iv_img);
        shareView.setImageResource(R.drawable.home_public_share);
        shareView.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.moreFashionNeedListView);
        // The last argument is the offset (0 here, pageOffset in onLoadMore), and the 10 before it
        // matches the paging step of 10; the other arguments are the same in every call in this
        // class.
        presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, null, 3, null, 2, null, 1, 10, 0);
        // This loading dialog is closed in showWaterfall once a non-null page arrives.
        getDefaultCustomDialog();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv_rl_img:
                finish();
                break;
            // Opens the notice editor with type 3 and status 3, which that screen reads from these
            // extras.
            case R.id.toolbar_right_iv_img:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                bundle.putInt("status", 3);
                startActivityWithExtras(HomeNoticePreviewActivity.class, bundle);
                break;
        }
    }

    /**
     * Ends both the refresh and the load-more animations, since either one may be running.
     */
    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Both lists are emptied before the query so the next page starts a fresh list
                // instead of being appended to old pages.
                pagingList.clear();
                dataList.clear();
                presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, null, 3, null, 2, null, 1, 10, 0);
                fashionAdapter.notifyDataSetChanged();
                pageOffset = 0;
                stopRefresh();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // The offset is advanced before the delay, so the posted request asks for the next page;
        // the first load-more moves it from 0 to 10.
        pageOffset = pageOffset + 10;
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The query is made only for a nonzero user id, but the spinner is stopped either
                // way.
                if (AccountPrefs.getInstance().getUserId() != 0) {
                    presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, null, 3, null, 2, null, 1, 10, pageOffset);
                    fashionAdapter.notifyDataSetChanged();
                }
                stopRefresh();
            }
        }, 2000);
    }

    @Override
    public void showCodeMessage(Integer code, String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showEmptyMessage(String emptyMessage) {

    }

    @Override
    public void showRefreshError(String erroMessage) {

    }

    @Override
    public void showLoadError(String errorMessage) {

    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> dataList) {

        if (dataList != null) {
            fashionNeeds = convertToFashionNeeds(dataList);
            fashionAdapter = new HomeFashionNeedAdapter(this, fashionNeeds, this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(fashionAdapter);
            listView.setSelection(pageOffset);
            dismissCustomDialog();
        }
    }

    @Override
    public void showImageData(QueryImageDataData dataData) {

    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> dataData) {

    }

    /**
     * Appends each display item to dataList and each row to pagingList at the same index.
     */
    private List<HomeFashionNeedData> convertToFashionNeeds(List<PagingQueryImageWaterfallDataData> datas) {
        for (int i = 0; i < datas.size(); i++) {
            HomeFashionNeedData data = new HomeFashionNeedData();
            // Rows with an empty head string leave the item without a head image.
            if (!StringUtils2.isEmpty(datas.get(i).getHead())) {
                data.setHomeFashionNeedHead(Uri.parse(datas.get(i).getHead()));
            }
            data.setHomeFashionNeedTitle(datas.get(i).getTitle());
            // Only status 4 sets the finished label.
            if (datas.get(i).getStatus() == 4) {
                data.setHomeFashionNeedAdapterFinish("已完成");
            }
            pagingList.add(datas.get(i));
            dataList.add(data);
        }
        return dataList;
    }

    @Override
    public void click(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.fashion_need_adapter_content) {
            // The tag holds a row position in string form, parsed and used as an index into
            // pagingList.
            int pageId = Integer.valueOf(view.getTag(R.id.fashion_need_adapter_content).toString());
            bundle.putLong("expertId", pagingList.get(pageId).getId());
            startActivityWithExtras(HomeFashionNeedContentActivity.class, bundle);
        } else if (view.getId() == R.id.homeFashionNeedImage) {
            int pageId = Integer.valueOf(view.getTag(R.id.homeFashionNeedImage).toString());
            // The image opens the personal page with the row's creator id and user type, not the
            // row id.
            bundle.putLong("expertId", pagingList.get(pageId).getCreatorId());
            bundle.putInt("useType", pagingList.get(pageId).getUserType());
            startActivityWithExtras(PersonalMessageActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed refresh or load-more runnables so they cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
