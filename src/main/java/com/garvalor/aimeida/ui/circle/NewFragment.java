/*
 * Shows a paged feed of circle posts in an XListView with pull-to-refresh and load-more, requested
 * through pagingQueryCircleFalls with 1 as the second argument and sent even when the user id is
 * 0. onPagingFalls passes each page to buildItems, which appends it to four index-parallel lists,
 * and then rebuilds the adapter over them; clicks turn a row position read from a view tag back
 * into those lists. The offset advances after each reply rather than before the request. Deleting
 * one's own post goes through a confirmation dialog that also removes the row from every list and
 * lowers offset. There is no empty-feed image.
 */
package com.garvalor.aimeida.ui.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.CircleNewFragmentAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryCircleDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsDataData;
import com.garvalor.aimeida.bean.cricle.NewFragmentItem;
import com.garvalor.aimeida.circle.CircleCallback;
import com.garvalor.aimeida.circle.CircleFriendsApi;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 最新界面
 */
public class NewFragment extends BaseFragment implements CircleNewFragmentAdapter.OnNewFragmentClickCallback, CircleCallback, XListView.XListViewListener {
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    /**
     * Starts as the shared instance and is replaced in onCreateView by one built from the
     * activity.
     */
    AccountPrefs userSession = AccountPrefs.getInstance();
    private String tag = "NewFragment";
    private int pageIndex;
    private XListView listView;
    private CircleNewFragmentAdapter adapter;
    private List<NewFragmentItem> items;
    private CircleFriendsApi circlePresenter;
    private Handler handler;
    /**
     * Start row for the next load-more; onPagingFalls adds 10 after each reply and
     * showDeleteConfirm subtracts 1 per deleted row.
     */
    private int offset = 0;
    private List<PagingQueryCircleFallsDataData> fallsList;
    /**
     * Scratch list that buildItems reassigns for each post, so every row gets its own list.
     */
    private ArrayList<String> imageUrls = null;
    /**
     * displayItems, dataList, favouredFlags and favourCounts are appended together in buildItems
     * and removed together in showDeleteConfirm, so one index names the same post in all four;
     * items points at displayItems once a page has arrived.
     */
    List<NewFragmentItem> displayItems = new ArrayList<NewFragmentItem>();
    private List<PagingQueryCircleFallsDataData> dataList = new ArrayList<>();
    private List<Boolean> favouredFlags = new ArrayList<>();
    private List<Integer> favourCounts = new ArrayList<>();
    private Context context;
    private boolean clickable = true;

    public static NewFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        NewFragment fragment = new NewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        pageIndex = getArguments().getInt(ARG_PAGE_KEY);
        // Created on the main thread so the delayed runnables run on the UI thread.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_new_fragment, container, false);
        circlePresenter = new CircleFriendsApi(getActivity(), this);
        userSession = new AccountPrefs(getActivity());
        listView = (XListView) view.findViewById(R.id.newListView);
        // The loading dialog opened below is closed by onPagingFalls or onFailure.
        circlePresenter.pagingQueryCircleFalls(userSession.getUserId(), 1, 1, 10, 0);//获取数据
        offset = 0;
        getDefaultCustomDialog();
        Logger.e(tag, "getTodayZero()=" + getTodayZero() + ":" + System.currentTimeMillis());
        return view;
    }

    /**
     * Takes the current time, removes the part past the last whole day since the epoch (86,400,000
     * ms), then subtracts 28,800,000 ms (eight hours). Example: a time of 90,000,000 ms gives
     * 90,000,000 - 3,600,000 - 28,800,000 = 57,600,000. Within this class only the log in
     * onCreateView uses it.
     */
    public static long getTodayZero() {
        Date zero = new Date();
        return zero.getTime() - zero.getTime() % 86400000L - 28800000L;
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Ends both the pull-down header and the load-more footer, since both paths call it.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // The data lists are cleared at once, but displayItems only when the runnable fires 2000
        // ms later, so for that time rows are drawn with no data behind them; clickable false
        // keeps clicks from indexing the emptied lists.
        clickable = false;
        dataList.clear();
        favouredFlags.clear();
        favourCounts.clear();
        handler.postDelayed(new Runnable() {//控制延迟时间，进行下拉刷新
            @Override
            public void run() {
                displayItems.clear();
                circlePresenter.pagingQueryCircleFalls(userSession.getUserId(), 1, 1, 10, 0);//获取数据
                adapter.notifyDataSetChanged();
                // Reset so page counting starts again from the first page.
                offset = 0;
                stopRefreshing();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // offset was already moved past the shown rows by the last onPagingFalls, so it is sent as
        // it is. Example: after the first page offset is 10 and this asks for rows from 10.
        clickable = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears only the previous reply's list object; its posts stay in dataList and
                // displayItems.
                fallsList.clear();
                circlePresenter.pagingQueryCircleFalls(userSession.getUserId(), 1, 1, 10, offset);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        }, 2000);
    }

    @Override
    public void onViewClick(View v) {
        // Clicks are ignored while a refresh or load-more is pending.
        if (clickable) {
            if (v.getId() == R.id.new_fragment_share) {//点击图标分享
                // The adapter stores the row position as a tag under the clicked view's own id; it
                // indexes dataList and items alike.
                int postion = Integer.valueOf(v.getTag(R.id.new_fragment_share).toString());
                showShareDialog(dataList.get(postion).getNickname(), dataList.get(postion).getContent(), dataList.get(postion).getShareUrl());
            } else if (v.getId() == R.id.new_fragment_share_linearLayout) {//点击底部分享
                int postion = Integer.valueOf(v.getTag(R.id.new_fragment_share_linearLayout).toString());
                showShareDialog(dataList.get(postion).getNickname(), dataList.get(postion).getContent(), dataList.get(postion).getShareUrl());
            } else if (v.getId() == R.id.new_fragment_praise) {//点击图标点赞
                int positions = Integer.valueOf(v.getTag(R.id.new_fragment_praise).toString());
                NewFragmentItem item = items.get(positions);
                // Praise state and count change locally at once, before the server replies.
                // onPraiseResult sets them again from the server's reply.
                if (favouredFlags.get(positions)) {//已点赞，取消点赞
                    // Example: flag true and count 5 make the row show 4 with the unliked icon,
                    // and the lists become false and 4.
                    item.setNewPraiseNum((favourCounts.get(positions) - 1) + "");
                    circlePresenter.cancelPraiseCircle(positions, dataList.get(positions).getId(), AccountPrefs.getInstance().getUserId());
                    item.setNewFragmentPraise(R.drawable.home_public_praise_big);
                    favouredFlags.set(positions, false);
                    favourCounts.set(positions, favourCounts.get(positions) - 1);
                } else if (!favouredFlags.get(positions)) {//没有点赞，点赞
                    item.setNewPraiseNum((favourCounts.get(positions) + 1) + "");
                    circlePresenter.praiseCircle(positions, dataList.get(positions).getId(), AccountPrefs.getInstance().getUserId());
                    item.setNewFragmentPraise(R.drawable.home_public_praise_big2);
                    favouredFlags.set(positions, true);
                    favourCounts.set(positions, favourCounts.get(positions) + 1);
                }
                // items is displayItems, so this writes the item back in place before the redraw.
                items.set(positions, item);
                adapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.new_fragment_into_commit) {//进入圈子内容页
                // Opens the post's content page with the post and its image URLs.
                int position = Integer.valueOf(v.getTag(R.id.new_fragment_into_commit).toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("pagingQueryCircleFallsDataData", dataList.get(position));
                bundle.putStringArrayList("imageListCommit", items.get(position).getUserImage());
                startActivityWithExtras(CircleContentActivity.class, bundle);
            } else if (v.getId() == R.id.message_commit_click) {//点击评论数进入评论界面
                int position = Integer.valueOf(v.getTag(R.id.message_commit_click).toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("pagingQueryCircleFallsDataData", dataList.get(position));
                startActivityWithExtras(CircleCommentActivity.class, bundle);
            } else if (v.getId() == R.id.user_header_img) {//进入专家/客户/企业个人信息界面
                int position = Integer.valueOf(v.getTag(R.id.user_header_img).toString());
                Bundle bundle = new Bundle();
                // Passes the post's creator id and user type to the profile page.
                bundle.putLong("expertId", dataList.get(position).getCreatorId());
                bundle.putInt("useType", dataList.get(position).getUserType());
                startActivityWithExtras(PersonalMessageActivity.class, bundle);
            } else if (v.getId() == R.id.new_fragment_delete_linearLayout) {//删除圈子
                int postion = Integer.valueOf(v.getTag(R.id.new_fragment_delete_linearLayout).toString());
                // Only the creator's own posts open the confirmation dialog, which gets the row
                // index and the post id.
                if (AccountPrefs.getInstance().getUserId() == dataList.get(postion).getCreatorId()) {
                    showDeleteConfirm(postion,dataList.get(postion).getId());
                }
            }
        }
    }

    /**
     * 删除圈子弹框
     */
    protected void showDeleteConfirm(final int position, final long id) {
        // Asks before deleting. On confirm, the request is sent, the row is removed from items
        // and the lists beside it right after, and setAdapter redraws the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                circlePresenter.deleteCircle(id);
                // Removing the same index from all four lists keeps them aligned, and since items
                // is displayItems the adapter loses the row too.
                items.remove(position);
                dataList.remove(position);
                favouredFlags.remove(position);
                favourCounts.remove(position);
                // One post fewer stands before the next page, so the next load-more starts one row
                // earlier. Example: after two pages offset is 20, and one deletion makes it 19.
                offset--;
                listView.setAdapter(adapter);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling sends no request and leaves every list as it is.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onGridItemClick(int position, int postion) {//点击图片放大
        Logger.e(tag, "allPositionId=" + dataList);
        if (dataList != null) {
            Intent intent = new Intent(getActivity(), PictureDisplayActivity.class);
            intent.putExtra("position", postion);
            intent.putStringArrayListExtra("enlargeImage", items.get(position).getUserImage());
            startActivity(intent);
        }
    }

    @Override
    public void onFailure(String err) {
        // Closes the loading dialog and re-enables clicks so a failed request does not leave the
        // feed blocked.
        dismissCustomDialog();
        clickable = true;
        if (!StringUtils2.isEmpty(err)) {
            Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNotice(String notice) {
        // Any non-empty notice is shown as a short toast.
        if (!StringUtils2.isEmpty(notice)) {
            if (notice.equals("删除成功！")) {
            }
            Toast.makeText(getActivity(), notice, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onToast(String msg) {
        if (!StringUtils2.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPagingFalls(List<PagingQueryCircleFallsDataData> allPositionId) {
        if (allPositionId != null) {
            this.fallsList = allPositionId;
            items = buildItems(allPositionId);
            adapter = new CircleNewFragmentAdapter(getActivity(), items, this);
            // The refresh and load-more listener is set only here, after adapter exists, which
            // onRefresh and onLoadMore rely on.
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            listView.setSelection(offset);
            dismissCustomDialog();
            offset += 10;
            clickable = true;
        }
    }

    /**
     * Turns one reply page into rows and appends each post to the four parallel lists in the same
     * step, so one index matches across them; a null page adds nothing and still returns the
     * existing list.
     */
    private List<NewFragmentItem> buildItems(List<PagingQueryCircleFallsDataData> allPositionId) {
        NewFragmentItem item;
        if (allPositionId != null) {
            for (int i = 0; i < allPositionId.size(); i++) {
                // The item gets its index within this reply, not its index in the whole feed.
                item = new NewFragmentItem(i);
                if (allPositionId.get(i).getHead() != null) {
                    item.setUserImg(Uri.parse(allPositionId.get(i).getHead()));//显示圈子头像
                }
                item.setUserComment(allPositionId.get(i).getContent());//显示文字内容
                item.setNewPraiseNum(String.valueOf(allPositionId.get(i).getFavouredCount()));//显示点赞数
                item.setNewmsgNum(String.valueOf(allPositionId.get(i).getAssessedCount()));//显示评论数
                item.setNewTime(formatTimestamp(allPositionId.get(i).getCreateTime()));//显示时间
                item.setMessageCommitViewsNum(allPositionId.get(i).getViewedCount() + "");
                if (allPositionId.get(i).isFavoured()) {
                    item.setNewFragmentPraise(R.drawable.home_public_praise_big2);
                } else {
                    item.setNewFragmentPraise(R.drawable.home_public_praise_big);
                }
                // Type 1 shows the nickname with no badge; types 2 and 3 show the user name with
                // an expert or enterprise badge; any other type leaves the name unset.
                if (allPositionId.get(i).getUserType() == 1) {
                    item.setUserName(allPositionId.get(i).getNickname());
                } else if (allPositionId.get(i).getUserType() == 2) {
                    item.setUserName(allPositionId.get(i).getUsername());
                    item.setNewFragmentLabel(R.drawable.home_public_expert_small);
                } else if (allPositionId.get(i).getUserType() == 3) {
                    item.setUserName(allPositionId.get(i).getUsername());
                    item.setNewFragmentLabel(R.drawable.home_public_enterprise_small);
                }
                if (allPositionId.get(i).getCreatorId() == AccountPrefs.getInstance().getUserId()) {
                    item.setNewFragmentDelete("删除");
                } else {
                    item.setNewFragmentDelete("0");
                }
                // A new list for each post, holding its image URLs in the order the reply gives.
                imageUrls = new ArrayList<>();
                for (int j = 0; j < allPositionId.get(i).getImgs().size(); j++) {
                    imageUrls.add(allPositionId.get(i).getImgs().get(j).getUrl());
                }
                item.setUserImage(imageUrls);
                dataList.add(allPositionId.get(i));
                favouredFlags.add(allPositionId.get(i).isFavoured());
                favourCounts.add(allPositionId.get(i).getFavouredCount());
                displayItems.add(item);
            }
        }
        return displayItems;
    }

    /**
     * Left empty; this fragment ignores comment pages, own-post pages and circle data.
     */
    @Override
    public void onCommentFalls(List<PagingQueryCircleCommentFallsDataData> allPositionId) {

    }

    @Override
    public void onMineFalls(List<QueryMineCircleFallsDataData> allPositionId) {

    }

    @Override
    public void onCircleData(QueryCircleDataData queryCircleDataData) {

    }

    /**
     * Any other message leaves both lists as they are, and the row's shown count and icon keep
     * what the click set.
     */
    @Override
    public void onPraiseResult(int position, String msg) {
        // Called when the server accepts a praise or its cancel. The flag and count are
        // reset from the count loaded with the page, without this user's own like. Example: a
        // loaded count of 5 liked by this user with the reply "点赞已取消！" gives flag false and 4.
        if (msg.equals("已赞！")) {
            favouredFlags.set(position, true);
            favourCounts.set(position, dataList.get(position).getFavouredCount() + (dataList.get(position).isFavoured() ? 0 : 1));
        } else if (msg.equals("点赞已取消！")) {
            favouredFlags.set(position, false);
            favourCounts.set(position, dataList.get(position).getFavouredCount() - (dataList.get(position).isFavoured() ? 1 : 0));
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed refresh or load-more runnables so they do not request data or
        // touch the list after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
