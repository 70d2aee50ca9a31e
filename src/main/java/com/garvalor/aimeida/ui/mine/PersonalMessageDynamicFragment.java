/*
 * Shows a user's circle posts as a paged list with share, comment, praise, image and delete
 * actions. A CircleFriendsApi presenter is created in onCreateView with this fragment as its
 * CircleCallback. Each non-null list passed to onMineFalls is converted by buildItems and appended
 * to the rows. rawItems holds the server records, builtItems the display items, and praiseStates
 * and praiseCounts the running praise state, all sharing one row index. Refresh and load-more
 * requests are posted through a Handler with a 2000 ms delay, and deletion is offered only on
 * posts created by the signed-in user.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.garvalor.aimeida.adapter2.CircleNewFragmentAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryCircleDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsDataDataData;
import com.garvalor.aimeida.bean.cricle.NewFragmentItem;
import com.garvalor.aimeida.circle.CircleCallback;
import com.garvalor.aimeida.circle.CircleFriendsApi;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.circle.PictureDisplayActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页的动态列表fragment
 */
public class PersonalMessageDynamicFragment extends BaseFragment implements
        CircleNewFragmentAdapter.OnNewFragmentClickCallback, CircleCallback, XListView.XListViewListener {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    public static final String PAGE_ARG_KEY = "ARG_PAGE";
    private final String TAG = "PersonalMessageDynamicFragment";
    AccountPrefs session = AccountPrefs.getInstance();
    /**
     * Created in onCreateView, not onCreate, so it and the handler exist only once the view has
     * been made.
     */
    private CircleFriendsApi presenter;
    private XListView listView;
    private Handler handler;

    private int page;
    /**
     * 分页偏移量
     */
    private int pageOffset;
    /**
     * Read from the "id" argument. A value of 0 makes the queries use the signed-in user's id.
     */
    private long userId = 0;
    private CircleNewFragmentAdapter adapter;
    /**
     * After the first onMineFalls this is the same list object as builtItems, because buildItems
     * returns that field. Changes made through either name show in the adapter.
     */
    private List<NewFragmentItem> items;  //适配器内容

    private List<QueryMineCircleFallsDataData> rawItems = new ArrayList<>(); //活动瀑布流
    private List<Boolean> praiseStates = new ArrayList<>();  //状态是否点赞
    private List<Integer> praiseCounts = new ArrayList<>();  //点赞数
    /**
     * Appended to by buildItems for each page and emptied only by onRefresh.
     */
    private List<NewFragmentItem> builtItems = new ArrayList<NewFragmentItem>(); //构建好的列表项

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PersonalMessageDynamicFragment newInstance(int page) {
        // Only the page number is stored, so the "id" read in onCreateView is 0 unless a caller
        // adds that key.
        Bundle args = new Bundle();
        args.putInt(PAGE_ARG_KEY, page);
        PersonalMessageDynamicFragment fragment = new PersonalMessageDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt(PAGE_ARG_KEY);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dynamic_fragment, container, false);
        handler = new Handler();
        presenter = new CircleFriendsApi(getActivity(), this);

        userId = getArguments().getLong("id");
        Logger.e(TAG, "id=" + userId);
        listView = (XListView) view.findViewById(R.id.dynamicListView);

        if (userId != 0) {
            // First page: limit 10 at offset 0. No refresh is started here, so this request alone
            // fills the first rows.
            presenter.queryMineCircleFalls(userId, 1, 10, 0);
        } else {
            presenter.queryMineCircleFalls(AccountPrefs.getInstance().getUserId(), 1, 10, 0);
        }

        return view;
    }

    @Override
    public void onViewClick(View view) {
        Bundle extras = new Bundle();
        if (view.getId() == R.id.new_fragment_share_linearLayout) {
            int position = Integer.valueOf(view.getTag(R.id.new_fragment_share_linearLayout).toString());
            // Share takes the nickname, content and share URL of the raw record at the tapped row.
            showShareDialog(rawItems.get(position).getNickname(), rawItems.get(position).getContent(), rawItems.get(position).getShareUrl());
        } else if (view.getId() == R.id.message_commit_click) {
            //评论点击不作处理
        } else if (view.getId() == R.id.new_fragment_into_commit) {
            //点击评论进入内容及评论界面
            int position = Integer.valueOf(view.getTag(R.id.new_fragment_into_commit).toString());
            // Opens the content and comment screen with the post id and the row's list of image
            // URLs.
            extras.putLong("zoneId", rawItems.get(position).getId());
            extras.putStringArrayList("imageListCommit", items.get(position).getUserImage());
            startActivityWithExtras(MineContentActivity.class, extras);
        } else if (view.getId() == R.id.new_fragment_praise) { //点赞
            int position = Integer.valueOf(view.getTag(R.id.new_fragment_praise).toString());

            //点赞按钮img切换
            NewFragmentItem item = items.get(position);
            // The count and icon change at once, and praiseCounts follows them. A post loaded with
            // 3 praises and not yet praised shows 4 after one tap and 3 after a second tap.
            if (praiseStates.get(position)) {
                item.setNewPraiseNum("" + (praiseCounts.get(position) - 1)); //点赞数
                // The request carries the row position, but onPraiseResult ignores the reply, so
                // the values set here stay as shown.
                presenter.cancelPraiseCircle(position, rawItems.get(position).getId(), AccountPrefs.getInstance().getUserId());
                item.setNewFragmentPraise(R.drawable.home_public_praise_big);
                praiseStates.set(position, false);
                praiseCounts.set(position, praiseCounts.get(position) - 1);
            } else if (!praiseStates.get(position)) {
                item.setNewPraiseNum(praiseCounts.get(position) + 1 + "");//赞
                presenter.praiseCircle(position, rawItems.get(position).getId(), AccountPrefs.getInstance().getUserId());
                item.setNewFragmentPraise(R.drawable.home_public_praise_big2);
                praiseStates.set(position, true);
                praiseCounts.set(position, praiseCounts.get(position) + 1);
            }
            items.set(position, item);
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.new_fragment_delete_linearLayout) {
            int position = Integer.valueOf(view.getTag(R.id.new_fragment_delete_linearLayout).toString());
            // The record's creatorId is checked again at tap time, so tapping this area on another
            // user's post does nothing.
            if (AccountPrefs.getInstance().getUserId() == rawItems.get(position).getCreatorId()) {
                showDeleteDialog(position, rawItems.get(position).getId());
            }
        }
    }

    @Override
    public void onGridItemClick(int position, int path) {
        Intent intent = new Intent(getActivity(), PictureDisplayActivity.class);
        // The path value is sent under the "position" extra, and the row's full URL list goes
        // under "enlargeImage".
        intent.putExtra("position", path);
        intent.putStringArrayListExtra("enlargeImage", items.get(position).getUserImage());
        startActivity(intent);
    }

    @Override
    public void onFailure(String failure) {
        //加载出错时显示提示
        if (!StringUtils2.isEmpty(failure))
            Toast.makeText(getActivity(), failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNotice(String notice) {
        if (!StringUtils2.isEmpty(notice))
            Toast.makeText(getActivity(), notice, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onToast(String toast) {
        if (!StringUtils2.isEmpty(toast))
            Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPagingFalls(List<PagingQueryCircleFallsDataData> dataData) {

    }

    @Override
    public void onCommentFalls(List<PagingQueryCircleCommentFallsDataData> dataData) {

    }

    @Override
    public void onMineFalls(List<QueryMineCircleFallsDataData> dataData) {
        if (dataData != null) {
            // buildItems appends, so items holds every page since the last refresh. A new adapter
            // is set for each page, and the list scrolls to pageOffset, the first row of the
            // newest page.
            items = buildItems(dataData);
            adapter = new CircleNewFragmentAdapter(getActivity(), items, this);
            listView.setAdapter(adapter);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            HomeListHelper.setListViewHeight(listView);
            listView.setSelection(pageOffset);

        }
    }

    @Override
    public void onCircleData(QueryCircleDataData dataData) {
    }

    /**
     * Praise replies change nothing here; the count and icon set in onViewClick stand.
     */
    @Override
    public void onPraiseResult(int position, String msg) {
    }


    private List<NewFragmentItem> buildItems(List<QueryMineCircleFallsDataData> dataData) {

        // Each record adds one entry, in the same order, to rawItems, praiseStates, praiseCounts
        // and builtItems, so one row index reaches all four lists.
        for (int i = 0; i < dataData.size(); i++) {
            // The index given is the position within this page only. It restarts at 0 on every
            // page, so the first item of the second page also gets 0.
            NewFragmentItem item = new NewFragmentItem(i);
            item.setMessageCommitViewsNum("" + dataData.get(i).getViewedCount());//views
            item.setUserImg(Uri.parse(dataData.get(i).getHead()));
            item.setUserComment(dataData.get(i).getContent());
            item.setNewPraiseNum("" + dataData.get(i).getFavouredCount());//赞
            item.setNewmsgNum("" + dataData.get(i).getAssessedCount());//评论
            item.setNewTime(formatTimestamp(dataData.get(i).getCreateTime()));
            ArrayList<String> userImage = new ArrayList<>();
            for (int j = 0; j < dataData.get(i).getImgs().size(); j++) {
                // Each image entry is cast to QueryMineCircleFallsDataDataData to read its URL.
                // The URLs keep the server's order.
                userImage.add(((QueryMineCircleFallsDataDataData) dataData.get(i).getImgs().get(j)).getUrl());
            }

            if (dataData.get(i).isFavoured()) {
                item.setNewFragmentPraise(R.drawable.home_public_praise_big2);
            } else {
                item.setNewFragmentPraise(R.drawable.home_public_praise_big);
            }
            if (dataData.get(i).getUserType() == 1) {
                item.setUserName(dataData.get(i).getNickname()); //用户名
            } else if (dataData.get(i).getUserType() == 2) {
                item.setUserName(dataData.get(i).getUsername());  //用户名
                item.setNewFragmentLabel(R.drawable.home_public_expert_small);
            } else if (dataData.get(i).getUserType() == 3) {
                item.setUserName(dataData.get(i).getUsername()); //用户名
                item.setNewFragmentLabel(R.drawable.home_public_enterprise_small);
            }
            // The delete label is "删除" only for the signed-in user's own posts and "0" otherwise.
            if (dataData.get(i).getCreatorId() == AccountPrefs.getInstance().getUserId()) {
                item.setNewFragmentDelete("删除");
            } else {
                item.setNewFragmentDelete("0");
            }
            item.setUserImage(userImage);
            rawItems.add(dataData.get(i));
            praiseStates.add(dataData.get(i).isFavoured()); //初始化是否点赞
            praiseCounts.add(dataData.get(i).getFavouredCount());//初始化点赞数

            builtItems.add(item);
        }
        return builtItems;
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever one started, and sets the
     * last-refresh label.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // These lists are cleared together with builtItems after the 2000 ms delay, so they stay
        // in step.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rawItems.clear();
                praiseStates.clear();
                praiseCounts.clear();
                builtItems.clear();
                // Here a negative userId falls back to the signed-in user, while onLoadMore tests !=
                // 0 and sends a negative id as is.
                if (userId > 0) {
                    presenter.queryMineCircleFalls(userId, 1, 10, 0);
                } else {
                    presenter.queryMineCircleFalls(AccountPrefs.getInstance().getUserId(), 1, 10, 0);
                }
                // Redraws the emptied rows while the new first page is requested.
                adapter.notifyDataSetChanged();
                // Reset so the next load-more asks for offset 10 and onMineFalls scrolls back to
                // row 0.
                pageOffset = 0;
                finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Raised before posting, so the delayed task sends the new offset: 10 on the first
        // load-more, 20 on the second.
        pageOffset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userId != 0) {
                    presenter.queryMineCircleFalls(userId, 1, 10, pageOffset);
                } else {
                    presenter.queryMineCircleFalls(AccountPrefs.getInstance().getUserId(), 1, 10, pageOffset);

                }
                adapter.notifyDataSetChanged();
                finishRefresh();
            }
        }, 2000);

    }



    /**
     * 删除
     * 提示对话框
     */
    protected void showDeleteDialog(final int position, final long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On confirm, the delete request is sent and the row is removed at the same index
                // from the display list and the three parallel lists. The adapter is then set
                // again to redraw. Cancel only closes the dialog.
                presenter.deleteCircle(id);
                items.remove(position);
                rawItems.remove(position);
                praiseStates.remove(position);
                praiseCounts.remove(position);
                // Keeps the next page aligned after a removal. With 20 rows shown and an offset of
                // 10, deleting one row gives 9, so the next load-more asks from offset 19, where
                // the first unseen post now sits.
                pageOffset--;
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


    @Override
    public void onDestroy() {
        // Pending delayed tasks are dropped before the fragment is torn down, so no queued refresh
        // or load-more touches the list after this point.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
