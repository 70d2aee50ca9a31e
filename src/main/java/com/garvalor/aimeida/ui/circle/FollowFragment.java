/*
 * Shows a paged feed of circle posts in an XListView with pull-to-refresh and load-more, requested
 * through pagingQueryCircleFalls with 2 as the second argument (NewFragment passes 1). Replies
 * come back through the CircleCallback methods. onPagingFalls passes each page to buildItems,
 * which appends it to four index-parallel lists (displayItems, dataList, favouredFlags,
 * favourCounts), and then puts a new adapter over all rows gathered so far. Row clicks reach
 * onViewClick with the row index read from a view tag, so all four lists must hold the same posts
 * in the same order. The clickable flag blocks clicks while a refresh or load-more is pending, and
 * offset holds the start row of the next page.
 */
package com.garvalor.aimeida.ui.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import java.util.List;

/**
 * 关注界面
 */
public class FollowFragment extends BaseFragment implements CircleNewFragmentAdapter.OnNewFragmentClickCallback, CircleCallback, XListView.XListViewListener {
    /**
     * Bundle key under which newInstance stores the page number that onCreate reads back into
     * pageIndex.
     */
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    AccountPrefs userSession;
    private int pageIndex;
    private XListView followListView;
    private CircleNewFragmentAdapter adapter;
    private List<NewFragmentItem> items;
    private CircleFriendsApi circlePresenter;
    private Handler handler;
    private ImageView emptyView;
    private String tag = "FollowFragment";
    private boolean loaded = false;
    /**
     * List object from the latest onPagingFalls reply; its posts are already copied into dataList
     * and displayItems, so clearing it does not empty the shown feed.
     */
    private List<PagingQueryCircleFallsDataData> fallsList;
    /**
     * Start row for the next page request, in steps of 10 to match the page size passed to
     * pagingQueryCircleFalls; onLoadMore advances it before sending, so onPagingFalls can scroll
     * to the first new row.
     */
    private int offset = 0;
    /**
     * Rows the adapter draws; buildItems appends to this same list and returns it, so items ends
     * up pointing here and grows by one page per reply.
     */
    List<NewFragmentItem> displayItems = new ArrayList<NewFragmentItem>();
    /**
     * Raw posts, index-aligned with displayItems; clicks read post ids, share data and creators
     * from here by row position.
     */
    private List<PagingQueryCircleFallsDataData> dataList = new ArrayList<>();
    /**
     * Per-row praise flag and count, index-aligned with dataList; they start from the loaded
     * values and are then changed by praise clicks and onPraiseResult without touching dataList.
     */
    private List<Boolean> favouredFlags = new ArrayList<>();
    private List<Integer> favourCounts = new ArrayList<>();
    /**
     * Set by the first page reply, so later load-more replies, even empty ones, leave the empty
     * image and list visibility as that reply set them; onRefresh clears it so the next reply
     * decides again.
     */
    private boolean loadFinished = false;
    private boolean clickable = true;

    /**
     * Puts the page number in the arguments Bundle, which Android keeps when it re-creates the
     * fragment; onCreate reads getArguments(), so instances must be made this way.
     */
    public static FollowFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt(ARG_PAGE_KEY);
        // Created in onCreate on the main thread, so the delayed refresh and load-more runnables
        // run on the UI thread and may touch the list views.
        handler = new Handler();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_follow_fragment, container, false);
        Logger.e(tag, "用户id=" + AccountPrefs.getInstance().getUserId() + ":2");
        circlePresenter = new CircleFriendsApi(getActivity(), this);
        userSession = new AccountPrefs(getActivity());
        // A user id of 0 sends no request and opens no loading dialog, and the empty image below
        // is still hidden.
        if (userSession.getUserId() != 0) {
            circlePresenter.pagingQueryCircleFalls(userSession.getUserId(), 2, 1, 10, 0);//获取数据
            offset = 0;
            // The loading dialog opened here is closed by onPagingFalls or onFailure.
            getDefaultCustomDialog();
        }
        followListView = (XListView) view.findViewById(R.id.followListView);
        emptyView = (ImageView) view.findViewById(R.id.follow_fragment_null);
        // Stays hidden until onPagingFalls learns whether the first page has any posts.
        emptyView.setVisibility(View.GONE);
        clickable = true;
        return view;
    }

    /**
     * Turns one reply page into rows and appends each post to all four parallel lists in the same
     * step, so a row's index in displayItems is also its index in dataList, favouredFlags and
     * favourCounts. Example: a second page of 10 posts after a first page of 10 lands at indices
     * 10 to 19. A null page adds nothing and still returns the existing list.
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
                ArrayList<String> imageUrls = new ArrayList<>();
                // Collects each image URL of the post in the order the reply gives; this list
                // later goes to the content page and the picture viewer.
                for (int j = 0; j < allPositionId.get(i).getImgs().size(); j++) {
                    imageUrls.add(allPositionId.get(i).getImgs().get(j).getUrl());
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
                if (allPositionId.get(i).isFavoured()) {
                    item.setNewFragmentPraise(R.drawable.home_public_praise_big2);
                } else {
                    item.setNewFragmentPraise(R.drawable.home_public_praise_big);
                }
                // "删除" marks posts written by the current user and "0" all others.
                if (allPositionId.get(i).getCreatorId() == AccountPrefs.getInstance().getUserId()) {
                    item.setNewFragmentDelete("删除");
                } else {
                    item.setNewFragmentDelete("0");
                }
                item.setMessageCommitViewsNum(allPositionId.get(i).getViewedCount() + "");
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
     * 停止刷新
     */
    private void stopRefreshing() {
        // Ends both the pull-down header and the load-more footer, since both paths call it, and
        // resets the header's last-refresh label.
        followListView.stopRefresh();
        followListView.stopLoadMore();
        followListView.setRefreshTime("刚刚");
        Log.e("nsc", "onLoad");
    }

    @Override
    public void onRefresh() {
        // Clicks stay blocked until onPagingFalls or onFailure sets clickable again, because the
        // runnable empties the row lists and a tag position would then point at nothing.
        clickable = false;
        loadFinished = false;
        // The request goes out only after a fixed 2000 ms; onDestroy cancels it if the fragment is
        // destroyed first.
        handler.postDelayed(new Runnable() {//控制延迟时间，进行下拉刷新
            @Override
            public void run() {
                if (!fallsList.equals("")) {
                    // All parallel lists are cleared together so the reply rebuilds them in step
                    // from index 0.
                    dataList.clear();
                    favouredFlags.clear();
                    favourCounts.clear();
                    fallsList.clear();
                    displayItems.clear();
                    circlePresenter.pagingQueryCircleFalls(userSession.getUserId(), 2, 1, 10, 0);//进行下拉刷新
                    // Redraws the now empty list until the first page arrives.
                    adapter.notifyDataSetChanged();
                    offset = 0;
                }
                // Called outside the block above, so the pull-down animation stops in every case.
                stopRefreshing();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        clickable = false;
        // Advanced before the delayed request, so the reply's setSelection(offset) lands on the
        // first new row. Example: after the first page offset becomes 10 and the request asks for
        // rows from 10.
        offset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userSession.getUserId() != 0) {
                    circlePresenter.pagingQueryCircleFalls(userSession.getUserId(), 2, 1, 10, offset);//获取数据
                    adapter.notifyDataSetChanged();
                }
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
                    // and the lists become false and 4; the row index goes with the request so
                    // onPraiseResult can find the row.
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
                // items and displayItems are the same list, so this writes the item back in place
                // and notifyDataSetChanged redraws the row.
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
                Logger.e(tag, "pagingQueryCircleFallsDataData=" + dataList.get(position));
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
                // Only the post's creator can send a delete; here it is sent with no confirmation
                // dialog, and the row stays in the lists.
                if (AccountPrefs.getInstance().getUserId() == dataList.get(postion).getCreatorId()) {
                    circlePresenter.deleteCircle(dataList.get(postion).getId());
                }
            }
        }
    }

    @Override
    public void onGridItemClick(int position, int postion) {//点击图片放大
        Intent intent = new Intent(getActivity(), PictureDisplayActivity.class);
        intent.putExtra("position", postion);
        intent.putStringArrayListExtra("enlargeImage", items.get(position).getUserImage());
        startActivity(intent);
    }

    @Override
    public void onFailure(String err) {
        // Closes the loading dialog and re-enables clicks so a failed request does not leave the
        // feed blocked; an empty message shows no toast.
        dismissCustomDialog();
        clickable = true;
        if (!StringUtils2.isEmpty(err)) {
            Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNotice(String notice) {
        if (!StringUtils2.isEmpty(notice)) {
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
            followListView.setPullLoadEnable(true);
            followListView.setXListViewListener(this);

            followListView.setAdapter(adapter);
            // Scrolls to the first row of this page: row 0 after the first load or a refresh, row
            // 10 after the first load-more.
            followListView.setSelection(offset);
            dismissCustomDialog();
            clickable = true;
            Logger.e(tag, "size===" + allPositionId.size() + ":" + loadFinished);
            // Example: a refresh reply with 0 posts shows the empty image and hides the list,
            // while an empty load-more reply after a non-empty first page finds loadFinished true
            // and keeps the list shown.
            if (!loadFinished) {
                if (allPositionId.size() == 0) {
                    loadFinished = true;
                    emptyView.setVisibility(View.VISIBLE);
                    followListView.setVisibility(View.GONE);
                } else {
                    loadFinished = true;
                    emptyView.setVisibility(View.GONE);
                    followListView.setVisibility(View.VISIBLE);
                }
            }
        }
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
     * Called when the server accepts a praise or its cancel. The flag and count
     * are reset from the count loaded with the page, without this user's own like. Example: a
     * loaded count of 5 not liked by this user with the reply "已赞！" gives flag true and count 6.
     */
    @Override
    public void onPraiseResult(int position, String msg) {
        // Any other message leaves both lists as they are, and the row's shown count and icon keep
        // what the click set.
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
