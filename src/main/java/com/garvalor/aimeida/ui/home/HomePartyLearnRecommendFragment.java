/*
 * Shows a pull-to-refresh, load-more list of posts fetched in pages of ten through an
 * ImageUploader, which gets this fragment as its view, so results arrive through the RichTextView
 * callbacks rather than as return values. Each page given to showWaterfall is converted row by row
 * and appended to four parallel lists that share indexes: raw items, liked flags, like counts and
 * the display rows the adapter draws. A like click changes the display row at once and sends a
 * request, and showCodeMessage later resets the flag and count from the reply text. Deleting goes
 * through a confirm dialog and removes the row from all four lists, and a "删除成功！" message in
 * showRefreshError starts a full refresh.
 */
package com.garvalor.aimeida.ui.home;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomePartyLearnAdapter;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.home.HomePartyLearnData;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.user.UserManager;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 党建学习的推荐fragment
 */
public class HomePartyLearnRecommendFragment extends BaseFragment implements HomePartyLearnAdapter.ItemClickListener, RichTextView, XListView.XListViewListener {
    /**
     * Used as the tag of the user-type log line in convertToData.
     */
    private final String TAG = "HomePartyLearnRecommendFragment";
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    private XListView listView;
    private int page;
    private ImageUploader presenter;
    /**
     * Created anew in showWaterfall, which is also where this fragment becomes the list's
     * listener, so onRefresh and onLoadMore only fire once an adapter exists.
     */
    private HomePartyLearnAdapter adapter;
    /**
     * Holds the list returned by convertToData, which is partyLearnDataList itself, so both fields
     * name one list.
     */
    private List<HomePartyLearnData> dataList;
    /**
     * Built in onCreate on the main thread and used to delay refresh and load-more by 2000 ms; its
     * pending tasks are dropped in onDestroy.
     */
    private Handler handler;
    /**
     * Start offset of the newest page request: +10 per load-more, back to 0 on refresh.
     * showWaterfall also scrolls to it, so after two load-mores (20) row 20 is shown first.
     */
    private int loadOffset = 0;
    /**
     * The four lists run in parallel: index i in each describes the same post. convertToData
     * appends to all four, confirmDelete removes from all four, and click positions from the
     * adapter index into them.
     */
    private List<HomePartyLearnData> partyLearnDataList = new ArrayList<>();
    private List<PagingQueryImageWaterfallDataData> queryDataList = new ArrayList<>();
    /**
     * Whether the current user's like is in effect as shown locally; flipped on each like click.
     */
    private List<Boolean> favouredList = new ArrayList<>();
    /**
     * Running like count per row, moved by one on each click and overwritten by showCodeMessage.
     */
    private List<Integer> favouredCountList = new ArrayList<>();



    /**
     * Stores the page number under ARG_PAGE_KEY so onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static HomePartyLearnRecommendFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        HomePartyLearnRecommendFragment fragment = new HomePartyLearnRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments() returns null
        // here.
        page = getArguments().getInt(ARG_PAGE_KEY);
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_home_party_learn_recommend_fragment, container, false);
        presenter = new ImageUploader(getActivity(), this);
        listView = (XListView) view.findViewById(R.id.recommend_listView);


        // Asks for the first page: offset 0, ten items, for the current user id boxed as a Long.
        // The rows come back later through showWaterfall.
        presenter.pagingQueryImageWaterfall(Long.valueOf(UserManager.getInstance().getUserId()), null, null, 1, 1, 2, null, null, 10, 0);

        return view;
    }

    /**
     * Stops whichever of the refresh header or load-more footer is active and labels the last
     * refresh time "刚刚".
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // All four lists keep their contents until the delayed task runs 2000 ms later.
        handler.postDelayed(new Runnable() {
            public void run() {
                queryDataList.clear();
                favouredList.clear();
                favouredCountList.clear();
                partyLearnDataList.clear();
                // The emptied lists get the new first page appended by convertToData when
                // showWaterfall runs.
                presenter.pagingQueryImageWaterfall(Long.valueOf(UserManager.getInstance().getUserId()), null, null, 1, 1, 2, null, null, 10, 0);
                // Notifying straight after the clears shows an empty list until the new page
                // arrives.
                adapter.notifyDataSetChanged();
                // Reset so the next load-more asks for offset 10 again.
                loadOffset = 0;
                finishLoading();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Raised before the delay, so the check inside the task compares the held item count with
        // the offset about to be requested.
        loadOffset += 10;
        handler.postDelayed(new Runnable() {
            public void run() {
                // With pages of 10, the first load-more asks for offset 10. A further page is
                // requested while every earlier page came back full.
                if (queryDataList.size() >= loadOffset && UserManager.getInstance().getUserId() != 0) {
                    presenter.pagingQueryImageWaterfall(Long.valueOf(UserManager.getInstance().getUserId()), null, null, 1, 1, 2, null, null, 10, loadOffset);
                    // Redraws only the rows already held; the new page is shown when showWaterfall
                    // replaces the adapter.
                    adapter.notifyDataSetChanged();
                }
                // Runs whether or not a request went out, so the footer stops spinning even when
                // no page is fetched.
                finishLoading();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending refresh and load-more task so none touches the list after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void showCodeMessage(Integer position, String success) {
        // The count is rebuilt from the item's count as first loaded, adjusted by whether it was
        // liked when loaded, not from the running local count.
        // Matching is on the exact message text.
        if (success.equals("已赞！")) {
            favouredList.set(position, true);
            // Worked numbers: loaded count 5 and not liked at load gives 6; loaded 5 and already
            // liked stays 5. Only the flag and count lists change here; the visible row text was
            // set by onItemClick.
            favouredCountList.set(position, queryDataList.get(position).getFavouredCount() + (queryDataList.get(position).isFavoured() ? 0 : 1));
        } else if (success.equals("点赞已取消！")) {
            favouredList.set(position, false);
            // Loaded count 5 and liked at load gives 4; loaded 5 and not liked stays 5.
            favouredCountList.set(position, queryDataList.get(position).getFavouredCount() - (queryDataList.get(position).isFavoured() ? 1 : 0));
        }
    }

    @Override
    public void showToast(String warning) {

    }

    @Override
    public void showEmptyMessage(String warning) {

        // Empty or null messages show no toast.
        if (!StringUtils2.isEmpty(warning)) {
            Toast.makeText(getActivity(), warning, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showRefreshError(String warning) {
        if (!StringUtils2.isEmpty(warning)) {
            // A delete success reloads the list from offset 0 after the 2000 ms refresh delay; the
            // toast is shown in every non-empty case.
            if (warning.equals("删除成功！")) {
                onRefresh();
            }
            Toast.makeText(getActivity(), warning, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadError(String warning) {
        if (!StringUtils2.isEmpty(warning)) {
            Toast.makeText(getActivity(), warning, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> data) {
        // A null page leaves the list, adapter and lists untouched.
        if (data != null) {
            // Because convertToData appends, dataList holds every page loaded since the last
            // refresh, not only this one.
            this.dataList = convertToData(data);
            adapter = new HomePartyLearnAdapter(getActivity(), dataList, this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            // Setting an adapter scrolls to the top, so the next line moves to the first row of
            // the page just added: after the second page loadOffset is 10 and row 10 is shown.
            listView.setAdapter(adapter);
            listView.setSelection(loadOffset);
        }
    }

    /**
     * Builds one display row per item and appends it, the item, its liked flag and its like count
     * to the four parallel lists, returning the shared partyLearnDataList. An empty page adds
     * nothing and returns the rows already held.
     */
    private List<HomePartyLearnData> convertToData(List<PagingQueryImageWaterfallDataData> data) {
        for (int i = 0; i < data.size(); i++) {
            HomePartyLearnData learnData = new HomePartyLearnData();
            // Head and image URIs are parsed only when the text is non-empty; otherwise that row
            // field is left unset.
            if (!StringUtils2.isEmpty(data.get(i).getHead())) {
                learnData.setPartyLearnHead(Uri.parse(data.get(i).getHead()));
            }
            if (!StringUtils2.isEmpty(data.get(i).getImg())) {
                learnData.setPartyLearnImage(Uri.parse(data.get(i).getImg()));
            }
            learnData.setPartyLearnContent(data.get(i).getTitle());
            learnData.setPartyLearnTime(formatTimestamp(data.get(i).getCreateTime()));
            learnData.setPartyLearnPraiseNum(data.get(i).getFavouredCount() + "");
            learnData.setPartyLearnMessageNum(data.get(i).getAssessedCount() + "");
            // Only liked items get an icon here; unliked rows keep whatever icon the new
            // HomePartyLearnData has.
            if (data.get(i).isFavoured()) {
                learnData.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big2);
            }
            // The unary plus leaves the count unchanged; concatenating "" turns it into the text
            // the row shows.
            learnData.setPartyLearnViews(+data.get(i).getViewedCount() + "");

            Logger.e(TAG, "data.get(i).getUserType()==" + data.get(i).getUserType());
            // Type 1 shows the nickname with no label; types 2 and 3 show the username with their
            // own small label drawable; any other type leaves name and label unset.
            if (data.get(i).getUserType() == 1) {
                learnData.setPartyLearnName(data.get(i).getNickname());
            } else if (data.get(i).getUserType() == 2) {
                learnData.setPartyLearnName(data.get(i).getUsername());
                learnData.setPartyLearnLabel(R.drawable.home_public_expert_small);
            } else if (data.get(i).getUserType() == 3) {
                learnData.setPartyLearnName(data.get(i).getUsername());
                learnData.setPartyLearnLabel(R.drawable.home_public_enterprise_small);
            }
            // Only rows created by the current user get the "删除" text; all others get an empty
            // string.
            if (data.get(i).getCreatorId() == UserManager.getInstance().getUserId()) {
                learnData.setPartyLearnDelete("删除");
            } else {
                learnData.setPartyLearnDelete("");
            }
            learnData.setPartyLearnViews(+data.get(i).getViewedCount() + "");
            // The raw item is kept so later clicks can read its id, creator, type and loaded like
            // state by position.
            queryDataList.add(data.get(i));
            favouredList.add(data.get(i).isFavoured());
            favouredCountList.add(data.get(i).getFavouredCount());
            partyLearnDataList.add(learnData);
        }
        return partyLearnDataList;
    }

    @Override
    public void showImageData(QueryImageDataData queryImageDataData) {

    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> data) {

    }

    @Override
    public void onItemClick(View v) {
        // Each clickable view carries its row position as a tag keyed by its own view id; the
        // tag's text is parsed to an int that indexes the parallel lists.
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.party_learn_linearLayout_content) {
            int position = Integer.valueOf(v.getTag(R.id.party_learn_linearLayout_content).toString());
            bundle.putLong("articleId", queryDataList.get(position).getId());
            bundle.putInt("partyType", 1);
            // Opens HomePartyLearnContentActivity for the post's id with partyType fixed at 1.
            startActivityWithExtras(HomePartyLearnContentActivity.class, bundle);
        } else if (v.getId() == R.id.partyLearnHead) {
            int position = Integer.valueOf(v.getTag(R.id.partyLearnHead).toString());
            bundle.putLong("expertId", queryDataList.get(position).getCreatorId());
            bundle.putInt("useType", queryDataList.get(position).getUserType());
            // Opens the creator's profile with the creator id and the user type under the key
            // "useType".
            startActivityWithExtras(PersonalMessageActivity.class, bundle);
        } else if (v.getId() == R.id.party_learn_commit) {
            int position = Integer.valueOf(v.getTag(R.id.party_learn_commit).toString());
            bundle.putLong("articleId", queryDataList.get(position).getId());
            // Opens HomePartyLearnCommitActivity with only the post id.
            startActivityWithExtras(HomePartyLearnCommitActivity.class, bundle);
        } else if (v.getId() == R.id.party_learn_adapter_praise) {
            int position = Integer.valueOf(v.getTag(R.id.party_learn_adapter_praise).toString());
            HomePartyLearnData data = partyLearnDataList.get(position);
            // Liked rows are unliked at once on screen: with count 5, the row shows 4 and the
            // plain icon, a cancel request is sent, and the lists become false and 4.
            if (favouredList.get(position)) {
                data.setPartyLearnPraiseNum((favouredCountList.get(position) - 1) + "");
                data.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big);
                // The cancel call gets the user id boxed as a Long; the like call below passes it
                // unboxed.
                presenter.cancelPraiseImage(position, queryDataList.get(position).getId(), Long.valueOf(UserManager.getInstance().getUserId()));
                favouredList.set(position, false);
                favouredCountList.set(position, favouredCountList.get(position) - 1);
            } else if (!favouredList.get(position)) {
                // Unliked row with count 5: shows 6 and the liked icon, a like request is sent,
                // and the lists become true and 6.
                data.setPartyLearnPraiseNum((favouredCountList.get(position) + 1) + "");
                data.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big2);
                presenter.praiseImage(Integer.valueOf(position), queryDataList.get(position).getId(), UserManager.getInstance().getUserId());
                favouredList.set(position, true);
                favouredCountList.set(position, favouredCountList.get(position) + 1);
            }
            // The row object was changed in place, so this set keeps the list as it was; the
            // notify that follows redraws it.
            partyLearnDataList.set(position, data);
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.party_learn_delete_linearLayout) {
            int position = Integer.valueOf(v.getTag(R.id.party_learn_delete_linearLayout).toString());
            // Nothing is removed yet; removal waits for the dialog's confirm button.
            confirmDelete(position, queryDataList.get(position).getId());
        }
    }

    /**
     * position and articleId are final so the dialog's click listener can read them after this
     * method returns.
     */
    protected void confirmDelete(final int position, final long articleId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The row leaves dataList, which is the same list as partyLearnDataList, and the
                // other three lists at the same index.
                presenter.deleteImage(articleId);
                // The rows are removed as soon as the request is sent, without waiting for its
                // reply.
                dataList.remove(position);
                queryDataList.remove(position);
                favouredList.remove(position);
                favouredCountList.remove(position);
                // Setting the same adapter again makes the list rebind to the shortened data.
                listView.setAdapter(adapter);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancelling only closes the dialog and leaves all lists unchanged.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
