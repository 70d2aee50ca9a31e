/*
 * Lists the logged-in user's own needs, in pages of 10. ImageUploader's pagingQueryImageWaterfall
 * answers through showWaterfall, which appends raw records to needData and display rows to
 * needItems, then rebuilds the adapter. Row callbacks from the adapter carry a position in the
 * view tag, either to delete a record or to mark it complete. In both cases the row is removed
 * locally through removeItem. Pull-to-refresh and load-more post their requests to the handler
 * with a 2-second delay, and onDestroy drops any that are still pending.
 */
package com.garvalor.aimeida.ui.mine;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.MineNeedAdapter;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.mine.MineNeedData;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineNeedActivity extends BaseActivity implements View.OnClickListener, MineNeedAdapter.OnNeedClickListener, RichTextView, XListView.XListViewListener {

    private RelativeLayout backLayout;
    private TextView titleText;
    private XListView listView;
    private MineNeedAdapter adapter;
    private Handler handler;
    private ImageUploader presenter;

    /**
     * Display rows. Index i matches needData index i, and removeItem keeps the two aligned.
     */
    private List<MineNeedData> needItems = new ArrayList<>();
    /**
     * Start index for the next page request. It moves by +10 on each load-more, by -1 on each
     * delete, and back to 0 on refresh.
     */
    private int offset = 0;
    private List<PagingQueryImageWaterfallDataData> needData = new ArrayList<>();

    private final String tag = MineNeedActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_need);
        presenter = new ImageUploader(this, this);
        handler = new Handler();
        initViews();
    }

    private void initViews(){
        backLayout = (RelativeLayout)findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.toolbar_center_iv);
        titleText.setText("我的需求");

        listView = (XListView)findViewById(R.id.mine_need_listView);

        // First page: the logged-in id is passed in both id slots, with category 3 and the other
        // filters null, for 10 records from offset 0.
        presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, AccountPrefs.getInstance().getUserId(),
                3, null, null, null, null,
                10, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_left_iv_rl:
                finish();
                break;
        }
    }

    @Override
    public void showCodeMessage(Integer code, String message) {

    }

    @Override
    public void click(View v) {
        if(v.getId() == R.id.mine_need_delete){
            int pos = Integer.valueOf(v.getTag(R.id.mine_need_delete).toString());
            // Only records with a positive id are deleted. The row goes away locally at once, and
            // the offset drops by one because one fewer record now precedes the next page. After
            // one load-more the offset is 10; a delete makes it 9, and the next load-more asks
            // from 19.
            if(needData.get(pos).getId() > 0){
                presenter.deleteImage(needData.get(pos).getId());
                removeItem(pos);
                offset--;
            }
        }else if(v.getId() == R.id.mine_need_sure){
            int pos = Integer.valueOf(v.getTag(R.id.mine_need_sure).toString());
            // Confirming completion sends the record's title, creator, content and id back with
            // category 3 and fixed settings, then removes the row locally.
            presenter.saveImageInformation(needData.get(pos).getTitle(), needData.get(pos).getCreatorId(),
                    3, needData.get(pos).getContent(), needData.get(pos).getId(),
                    null, 2, 0, 1, 1);
            removeItem(pos);
        }
    }

    /**
     * Removes the same index from both lists and re-sets the adapter to redraw. The index must be
     * valid in both lists.
     */
    public void removeItem(int position){
        needItems.remove(position);
        needData.remove(position);
        listView.setAdapter(adapter);
    }

    /**
     * Records and display rows are cleared together after the 2-second delay, before the first
     * page is requested again and the offset returns to 0.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                needData.clear();
                needItems.clear();
                presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, AccountPrefs.getInstance().getUserId(),
                        3, null, null, null, null,
                        10, 0);
                adapter.notifyDataSetChanged();
                offset = 0;
                finishLoading();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // The offset advances before the delay, so the delayed request asks for the next 10
        // records, starting from 10 after the first load-more.
        offset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, AccountPrefs.getInstance().getUserId(),
                        3, null, null, null, null,
                        10, offset);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        }, 2000);
    }

    private void finishLoading(){
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    private List<MineNeedData> buildNeedItems(List<PagingQueryImageWaterfallDataData> data){
        for(int i =0;i< data.size(); i++){
            MineNeedData item = new MineNeedData();
            if(!StringUtils2.isEmpty(data.get(i).getHead())){
                item.setMineNeedHead(Uri.parse(data.get(i).getHead()));
            }
            item.setMineNeedTitle(data.get(i).getTitle());
            // Status text maps to row text. 进行中 (in progress) shows 待完成 (to do) with a 确定完成
            // (confirm done) button; 已下线 (offline) shows 已完成 (done) in both places. Any other
            // status leaves both fields unset. The equals calls need the status text to be
            // non-null.
            if(data.get(i).getOnlineStatusText().equals("进行中")){
                item.setMineNeedContent("待完成");
                item.setMineNeedSure("确定完成");
            }else if(data.get(i).getOnlineStatusText().equals("已下线")){
                item.setMineNeedContent("已完成");
                item.setMineNeedSure("已完成");
            }
            // A role label is set only for type 2 (expert) and type 3 (enterprise); type 1 and any
            // other value get none.
            if(data.get(i).getUserType() != 1){
                if(data.get(i).getUserType() == 2){
                    item.setMineNeedLabel(R.drawable.home_public_expert_small);
                }else if(data.get(i).getUserType() == 3){
                    item.setMineNeedLabel(R.drawable.home_public_enterprise_small);
                }
            }
            // Every row offers the 删除 (delete) action, whatever its status.
            item.setMineNeedDelete("删除");
            needData.add(data.get(i));
            needItems.add(item);
        }
        // Returns the accumulated field itself, the same list the new adapter displays.
        return needItems;
    }

    @Override
    public void showEmptyMessage(String msg) {
        if (!StringUtils2.isEmpty(msg)){
            showShortToast(msg);
        }
    }

    @Override
    public void showRefreshError(String msg) {
        if (!StringUtils2.isEmpty(msg)){
            showShortToast(msg);
        }
    }

    @Override
    public void showLoadError(String msg) {
        if (!StringUtils2.isEmpty(msg)){
            showShortToast(msg);
        }
    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> data) {
        if(data != null){
            // Rebuilt for each page over the accumulated needItems list, then scrolled with
            // setSelection(offset) to the first row of the newest page.
            adapter = new MineNeedAdapter(MineNeedActivity.this, buildNeedItems(data), this);

            // Pull-to-load and the refresh listener are attached only once a page has arrived.
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            listView.setSelection(offset);
        }
    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> img) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showImageData(QueryImageDataData data) {

    }


    @Override
    protected void onDestroy() {
        // Drops pending refresh or load-more runnables, so none of them touch the list or the
        // presenter after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
