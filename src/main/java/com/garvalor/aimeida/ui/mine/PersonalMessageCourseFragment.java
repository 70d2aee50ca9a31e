/*
 * Shows a user's party-learning posts as a paged list with detail, comment, praise and delete
 * actions. An ImageUploader presenter is created with this fragment as its RichTextView, and
 * queries are sent from onCreateView, onRefresh and onLoadMore. Each non-null list passed to
 * showWaterfall is converted by buildFashionItems and appended to the rows. Four lists share one
 * row index: fashionItems holds the display items, waterfallData the server records, and
 * praiseStates and praiseCounts the running praise state, so every add, clear or remove must touch
 * all four together. Refresh and load-more work is posted through a Handler with a 2000 ms delay.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalor.aimeida.view.home.HomeListHelper;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.PersonalMessagePolyFashionAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.mine.MinePersonalMessagePolyFashionData;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.HomePartyLearnCommitActivity;
import com.garvalor.aimeida.ui.home.HomePartyLearnContentActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页的聚会学列表fragment
 */
public class PersonalMessageCourseFragment extends BaseFragment implements View.OnClickListener, PersonalMessagePolyFashionAdapter.OnFashionClickListener, RichTextView, XListView.XListViewListener {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    public static final String PAGE_ARG_KEY = "ARG_PAGE";
    /**
     * Created in onCreate, before onCreateView sends the first query, and given this fragment as
     * its RichTextView.
     */
    private ImageUploader presenter;
    private XListView listView;
    /**
     * Created in onCreate. All delayed refresh and load-more tasks go through it, so onDestroy can
     * drop every pending one with a single call.
     */
    private Handler handler;

    private int page;
    /**
     * 分页偏移量
     */
    private int pageOffset = 0;
    /**
     * Read from the "id" argument in onCreateView. A value of 0 makes every query use the
     * signed-in user's id instead. It is also compared with the signed-in id to mark rows as the
     * user's own.
     */
    private long userId = 0;
    private PersonalMessagePolyFashionAdapter adapter;
    /**
     * After the first showWaterfall this is the same list object as fashionItems, because
     * buildFashionItems returns that field. Removing from it in the delete dialog therefore
     * removes from fashionItems too.
     */
    private List<MinePersonalMessagePolyFashionData> polyFashionData;  //适配器内容
    private final String TAG = "PersonalMessageCourseFragment";

    /**
     * 获取活动瀑布流
     */
    private List<PagingQueryImageWaterfallDataData> waterfallData = new ArrayList<>();
    /**
     * Grows across pages: buildFashionItems appends to it and only onRefresh clears it. A first
     * page of 10 rows followed by one load-more gives indices 0 to 19.
     */
    private List<MinePersonalMessagePolyFashionData> fashionItems = new ArrayList<>();
    private List<Boolean> praiseStates = new ArrayList<>();  //状态是否点赞
    /**
     * Changed by one on each praise tap in onItemClick. showCodeMessage resets it from the
     * originally loaded favouredCount when the server message arrives.
     */
    private List<Integer> praiseCounts = new ArrayList<>(); //点赞数

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PersonalMessageCourseFragment newInstance(int page) {
        // Only the page number is stored. The "id" read in onCreateView is not set here, so
        // Bundle.getLong returns 0 and the list shows the signed-in user's posts unless a caller
        // adds that key.
        Bundle args = new Bundle();
        args.putInt(PAGE_ARG_KEY, page);
        PersonalMessageCourseFragment fragment = new PersonalMessageCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the argument bundle that newInstance sets.
        page = getArguments().getInt(PAGE_ARG_KEY);
        handler = new Handler();
        presenter = new ImageUploader(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_personal_message_party_learn_fragment, container, false);
        userId = getArguments().getLong("id");
        Logger.e(TAG, "id=" + userId);
        listView = (XListView) view.findViewById(R.id.party_learn_listView);
        // First page: limit 10 at offset 0, for the viewed user or, when userId is 0, for the
        // signed-in user.
        if (userId != 0) {
            presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null, userId, 1, null, null, null, null, 10, 0);
        } else {
            presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null, AccountPrefs.getInstance().getUserId(), 1, null, null, null, null, 10, 0);

        }

        //刷新数据
        onRefresh();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面关闭后，onCreateView 里延时 2 秒的刷新不再执行
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh() {

        // All data lists are cleared together inside the posted task, so they stay the same
        // length as the displayed rows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //清空本地数据，重新加载
                fashionItems.clear();
                waterfallData.clear();
                praiseCounts.clear();
                praiseStates.clear();

                // Same first-page query as onCreateView, except that a negative userId also falls
                // back to the signed-in user here.
                if (userId > 0) {
                    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null, userId, 1, null, null, null, null, 10, 0);
                } else {
                    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null, AccountPrefs.getInstance().getUserId(), 1, null, null, null, null, 10, 0);
                }
                // The adapter is null until showWaterfall first runs. Notifying here redraws the
                // emptied rows.
                if (adapter != null) adapter.notifyDataSetChanged();
                // Reset so the next load-more asks for offset 10 and showWaterfall scrolls back to
                // row 0.
                pageOffset = 0;
                finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Raised before posting, so the task sends the new value: the first load-more asks from
        // offset 10, the second from 20.
        pageOffset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userId > 0) {
                    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null, userId, 1, null, null, null, null, 10, pageOffset);
                } else {
                    presenter.pagingQueryImageWaterfall(Long.valueOf(AccountPrefs.getInstance().getUserId()), null, AccountPrefs.getInstance().getUserId(), 1, null, null, null, null, 10, pageOffset);
                }
                adapter.notifyDataSetChanged();
                finishRefresh();
            }
        }, 2000);

    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators, whichever one started, and sets
     * the last-refresh label.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void showToast(String error) {
    }

    @Override
    public void showCodeMessage(Integer position, String msg) {
        // Dispatches on the exact server message text. The count is recomputed from the originally
        // loaded favouredCount, not the running count. For example, favouredCount 5 not yet praised
        // with "已赞！" stores 6, already praised stores 5.
        if (msg.equals("已赞！")) {
            praiseStates.set(position, true);
            praiseCounts.set(position, waterfallData.get(position).getFavouredCount() + (waterfallData.get(position).isFavoured() ? 0 : 1));
        } else if (msg.equals("点赞已取消！")) {
            praiseStates.set(position, false);
            praiseCounts.set(position, waterfallData.get(position).getFavouredCount() - (waterfallData.get(position).isFavoured() ? 1 : 0));
        }
    }

    @Override
    public void showEmptyMessage(String emptyMessage) {
        //加载出错时显示提示
        if (!StringUtils2.isEmpty(emptyMessage))
            Toast.makeText(getActivity(), emptyMessage, Toast.LENGTH_SHORT).show();
    }


    /**
     * The exact text "删除成功！" schedules a full reload through onRefresh, which rebuilds every row
     * after 2000 ms. Any non-empty message, including that one, is then shown as a toast.
     */
    @Override
    public void showRefreshError(String refreshError) {
        if (!StringUtils2.isEmpty(refreshError)) {
            if (refreshError.equals("删除成功！")) {
                onRefresh();
            }
            Toast.makeText(getActivity(), refreshError, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadError(String loadError) {
//加载出错时显示提示
        if (!StringUtils2.isEmpty(loadError))
            Toast.makeText(getActivity(), loadError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showImageData(QueryImageDataData data) {

    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> datum) {
        //加载成功时回调方法
        if (datum != null) {
            // buildFashionItems appends to the existing rows, so polyFashionData holds every page
            // loaded since the last refresh.
            polyFashionData = buildFashionItems(datum);
            // A new adapter is set for every page, so the list redraws all rows at once.
            adapter = new PersonalMessagePolyFashionAdapter(getActivity(), polyFashionData, this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            HomeListHelper.setListViewHeight(listView);
            // Scrolls to the first row of the newest page: 0 after a refresh, 10 after one
            // load-more.
            listView.setSelection(pageOffset);

        }

    }


    /**
     * 把瀑布流数据转换为列表项
     */
    private List<MinePersonalMessagePolyFashionData> buildFashionItems(List<PagingQueryImageWaterfallDataData> dataData) {

        // Each record adds one entry to each of the four parallel lists. This keeps index i in
        // fashionItems matched with waterfallData, praiseStates and praiseCounts.
        for (int i = 0; i < dataData.size(); i++) {
            MinePersonalMessagePolyFashionData data = new MinePersonalMessagePolyFashionData();

            // sameId is true only when the userId argument equals the signed-in user's id.
            if (AccountPrefs.getInstance().getUserId() == userId) {
                //查看的是当前用户自己的内容
                data.setSameId(true);
            } else {
                data.setSameId(false);
            }

            data.setPolyFashionViews("" + dataData.get(i).getViewedCount());
            // Head and content image URIs are set only for non-empty strings; otherwise the item's
            // field stays unset.
            if (!StringUtils2.isEmpty(dataData.get(i).getHead()))
                data.setPolyFashionHead(Uri.parse(dataData.get(i).getHead()));  //设置用户头像
            data.setPolyFashionTime(formatTimestamp(dataData.get(i).getCreateTime())); //设置发表时间

            if (!StringUtils2.isEmpty(dataData.get(i).getImg()))
                data.setPolyFashionContentImg(Uri.parse(dataData.get(i).getImg()));

            data.setPolyFashionLabel("聚会学");  //类型标签
            data.setPolyFashionMsg("" + dataData.get(i).getAssessedCount()); //评论数
            data.setPolyFashionPraise("" + dataData.get(i).getFavouredCount()); //点赞数
            data.setPolyFashionContent("" + dataData.get(i).getTitle()); //内容
            // userType 1 shows the nickname with no badge, while 2 and 3 show the username with an
            // expert or an enterprise badge. Any other value leaves both the name and the badge
            // unset.
            if (dataData.get(i).getUserType() == 1) {
                data.setPolyFashionName(dataData.get(i).getNickname());  //用户名
            } else if (dataData.get(i).getUserType() == 2) {
                data.setPolyFashionName(dataData.get(i).getUsername());  //用户名
                data.setPolyFashionHeadLabel(R.drawable.home_public_expert_small);
            } else if (dataData.get(i).getUserType() == 3) {
                data.setPolyFashionName(dataData.get(i).getUsername());  //用户名
                data.setPolyFashionHeadLabel(R.drawable.home_public_enterprise_small);
            }
            if (dataData.get(i).isFavoured()) {
                data.setPolyFashionPraiseImg(R.drawable.home_public_praise_big2); //是否已赞
            } else {
                data.setPolyFashionPraiseImg(R.drawable.home_public_praise_big); //是否已赞
            }
            waterfallData.add(dataData.get(i));
            praiseStates.add(dataData.get(i).isFavoured());  //初始化状态是否点赞
            praiseCounts.add(dataData.get(i).getFavouredCount()); //初始化点赞数

            fashionItems.add(data);
        }

        return fashionItems;
    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> dataData) {

    }


    @Override
    public void onItemClick(View view) {
        Bundle extras = new Bundle();
        //跳转到聚会学详情
        if (view.getId() == R.id.poly_fashion_content_img) {
            // The row index is read from the tag stored under the same id as the clicked view,
            // parsed from its string form.
            int position = Integer.valueOf(view.getTag(R.id.poly_fashion_content_img).toString());
            extras.putLong("articleId", waterfallData.get(position).getId());
            startActivityWithExtras(HomePartyLearnContentActivity.class, extras);
        }
        //跳转到评论
        if (view.getId() == R.id.poly_fashion_msg_img) {
            int position = Integer.valueOf(view.getTag(R.id.poly_fashion_msg_img).toString());

            extras.putLong("articleId", waterfallData.get(position).getId());
            startActivityWithExtras(HomePartyLearnCommitActivity.class, extras);
        }

        //点赞
        if (view.getId() == R.id.poly_fashion_praise_img) {
            int position = Integer.valueOf(view.getTag(R.id.poly_fashion_praise_img).toString());

            MinePersonalMessagePolyFashionData data = fashionItems.get(position);
            // The count and icon change at once, before any server reply, and praiseCounts follows
            // them. A row loaded with 5 praises and not yet praised shows 6 after one tap and 5
            // after a second tap.
            if (praiseStates.get(position)) {
                data.setPolyFashionPraise("" + (praiseCounts.get(position) - 1)); //点赞数
                data.setPolyFashionPraiseImg(R.drawable.home_public_praise_big);
                //取消点赞
                presenter.cancelPraiseImage(position, waterfallData.get(position).getId(), Long.valueOf(AccountPrefs.getInstance().getUserId()));
                praiseStates.set(position, false);
                praiseCounts.set(position, praiseCounts.get(position) - 1);
            } else if (!praiseStates.get(position)) {
                data.setPolyFashionPraise("" + (praiseCounts.get(position) + 1)); //点赞数
                data.setPolyFashionPraiseImg(R.drawable.home_public_praise_big2);
                //点赞
                presenter.praiseImage(position, waterfallData.get(position).getId(), AccountPrefs.getInstance().getUserId());
                praiseStates.set(position, true);
                praiseCounts.set(position, praiseCounts.get(position) + 1);
            }
            fashionItems.set(position, data);
            // The item was changed in place, so notifying the adapter is enough to redraw it.
            adapter.notifyDataSetChanged();
        }

        //删除
        if (view.getId() == R.id.fashion_delete_linearLayout) {
            int position = Integer.valueOf(view.getTag(R.id.fashion_delete_linearLayout).toString());
            // Only asks for confirmation here. The record id is taken now, from the row that was
            // tapped.
            showDeleteDialog(position, waterfallData.get(position).getId());
        }
    }

    /**
     * 删除
     * 提示对话框
     */
    protected void showDeleteDialog(final int position, final long id) {
        // On confirm, the delete request is sent and the row is removed at the same index from all
        // four parallel lists, then the adapter is set again to redraw. Cancel only closes the
        // dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteImage(id);
                // polyFashionData is the fashionItems list itself, so this call removes the
                // display row.
                polyFashionData.remove(position);
                waterfallData.remove(position);
                praiseStates.remove(position);
                praiseCounts.remove(position);
                listView.setAdapter(adapter);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
