/*
 * Lists posts fetched ten at a time through an ImageUploader, which calls back into this fragment
 * through the RichTextView methods, with pull-down refresh and pull-up paging. Each page reaching
 * showWaterfall is turned into display rows by convertToData and appended, item by item, to four
 * lists kept at matching indexes: raw items, liked flags, like counts and adapter rows. Like
 * clicks update the row right away and send a request; showCodeMessage then fixes the flag and
 * count from the reply text. Delete clicks confirm first, then drop the row from all four lists,
 * and a "删除成功！" message in showRefreshError starts a refresh.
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

public class HomePartyLearnStudyFragment extends BaseFragment implements HomePartyLearnAdapter.ItemClickListener, RichTextView, XListView.XListViewListener {

    /**
     * Tag for the user-type log line written in convertToData.
     */
    private final String TAG = "HomePartyLearnStudyFragment";
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    private int page;
    private XListView listView;
    /**
     * Replaced by a new adapter on every page that arrives; the list's refresh and load-more
     * listener is only set at that point, so the callbacks never run before it exists.
     */
    private HomePartyLearnAdapter adapter;
    /**
     * Points at the list convertToData returns, that is partyLearnDataList itself.
     */
    private List<HomePartyLearnData> dataList;
    private ImageUploader presenter;
    /**
     * Posts the delayed refresh and load-more tasks; onDestroy clears whatever is still pending.
     */
    private Handler handler;
    /**
     * Offset of the latest page request. Load-more adds 10, refresh sets 0, and showWaterfall
     * scrolls to it, so the third page (offset 20) is shown from row 20.
     */
    private int loadOffset = 0;
    /**
     * Rows of this list and the three below stay aligned: appended together in convertToData and
     * removed together in confirmDelete, with adapter positions indexing all four.
     */
    private List<HomePartyLearnData> partyLearnDataList = new ArrayList<>();
    private List<PagingQueryImageWaterfallDataData> queryDataList = new ArrayList<>();
    /**
     * Local liked state per row; each like click flips it.
     */
    private List<Boolean> favouredList = new ArrayList<>();
    /**
     * Local like count per row; each click moves it by one and showCodeMessage rewrites it.
     */
    private List<Integer> favouredCountList = new ArrayList<>();

    /**
     * The page number goes into the arguments Bundle so it survives recreation and onCreate can
     * read it.
     */
    public static HomePartyLearnStudyFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        HomePartyLearnStudyFragment fragment = new HomePartyLearnStudyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only works when the fragment came from newInstance; otherwise getArguments() is null.
        page = getArguments().getInt(ARG_PAGE_KEY);
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, as onCreateView must return an
        // unattached view.
        final View view = inflater.inflate(R.layout.activity_home_party_learn_study_fragment, container, false);
        presenter = new ImageUploader(getActivity(), this);

        listView = (XListView) view.findViewById(R.id.study_listView);
        // Requests offset 0 with a page size of ten; the fifth argument here is 0. Results reach
        // the list through showWaterfall.
        presenter.pagingQueryImageWaterfall(Long.valueOf(UserManager.getInstance().getUserId()), null, null, 1, 0, 2, null, null, 10, 0);
        return view;
    }

    /**
     * Ends both the refresh and load-more animations and sets the refresh time label to "刚刚".
     */
    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // All four lists are cleared together when the delayed task runs.
        handler.postDelayed(new Runnable() {
            public void run() {
                queryDataList.clear();
                favouredList.clear();
                favouredCountList.clear();
                partyLearnDataList.clear();
                // Requests the first page again; its rows land in the emptied lists when
                // showWaterfall runs.
                presenter.pagingQueryImageWaterfall(Long.valueOf(UserManager.getInstance().getUserId()), null, null, 1, 0, 2, null, null, 10, 0);
                // The list shows as empty from this point until the reply arrives.
                adapter.notifyDataSetChanged();
                // Back to 0 so the next pull-up asks for offset 10.
                loadOffset = 0;
                finishLoading();
            }

        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Increased before posting, so the task's size check uses the offset it is about to
        // request.
        loadOffset += 10;
        handler.postDelayed(new Runnable() {
            public void run() {
                // Requests go out while the held items reach the requested offset. At 10 items the
                // request for offset 10 goes out; at 20 the request for offset 20 does.
                if (queryDataList.size() >= loadOffset && UserManager.getInstance().getUserId() != 0) {
                    presenter.pagingQueryImageWaterfall(Long.valueOf(UserManager.getInstance().getUserId()), null, null, 1, 0, 2, null, null, 10, loadOffset);
                    // This only redraws rows already held; the requested page appears when
                    // showWaterfall builds a new adapter.
                    adapter.notifyDataSetChanged();
                }
                // Called on both paths, so the loading footer stops even when the size check
                // blocks the request.
                finishLoading();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending task, so no delayed refresh or load-more runs on a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showCodeMessage(Integer position, String success) {
        // Sets the count from the item's loaded count without the current user's like, plus one
        // when liked. The match is on the exact message text.
        if (success.equals("已赞！")) {
            // Worked numbers: loaded count 5 with the user's like gives a base of 4, so a like
            // sets 5; loaded 5 without the like gives base 5, so a like sets 6.
            int base = queryDataList.get(position).getFavouredCount() - (queryDataList.get(position).isFavoured() ? 1 : 0);
            favouredList.set(position, true);
            favouredCountList.set(position, base + 1);
        } else if (success.equals("点赞已取消！")) {
            // Cancelling sets the base: loaded 5 with the like gives 4, and loaded 5 without it
            // stays 5. The row's shown text is not touched here.
            int base = queryDataList.get(position).getFavouredCount() - (queryDataList.get(position).isFavoured() ? 1 : 0);
            favouredList.set(position, false);
            favouredCountList.set(position, base);
        }
    }

    @Override
    public void showToast(String warning) {

    }

    @Override
    public void showEmptyMessage(String warning) {
        // No toast for an empty or null message.
        if (!StringUtils2.isEmpty(warning)) {
            Toast.makeText(getActivity(), warning, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showRefreshError(String warning) {
        if (!StringUtils2.isEmpty(warning)) {
            // A delete success also schedules a refresh, reloading from offset 0 after 2000 ms;
            // the toast appears for any non-empty message.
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
        // A null page changes nothing.
        if (data != null) {
            // convertToData appends rather than replaces, so dataList grows by each page until a
            // refresh clears it.
            this.dataList = convertToData(data);
            adapter = new HomePartyLearnAdapter(getActivity(), dataList, this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            // A new adapter puts the list back at the top; the selection below jumps to the newest
            // page's first row, such as row 10 after the second page.
            listView.setAdapter(adapter);
            listView.setSelection(loadOffset);
        }
    }

    /**
     * Appends one display row per item to partyLearnDataList, along with the item, its liked flag
     * and its like count to the other three lists, and returns partyLearnDataList. An empty page
     * leaves the lists as they are.
     */
    private List<HomePartyLearnData> convertToData(List<PagingQueryImageWaterfallDataData> data) {
        for (int i = 0; i < data.size(); i++) {
            HomePartyLearnData learnData = new HomePartyLearnData();
            // URIs are parsed only from non-empty text; empty head or image text leaves that field
            // unset on the row.
            if (!StringUtils2.isEmpty(data.get(i).getHead())) {
                learnData.setPartyLearnHead(Uri.parse(data.get(i).getHead()));
            }
            if (!StringUtils2.isEmpty(data.get(i).getImg())) {
                learnData.setPartyLearnImage(Uri.parse(data.get(i).getImg()));
            }
            learnData.setPartyLearnContent(data.get(i).getTitle());
            // Concatenating "" turns the formatted time into a String for the row.
            learnData.setPartyLearnTime(formatTimestamp(data.get(i).getCreateTime()) + "");
            learnData.setPartyLearnPraiseNum(data.get(i).getFavouredCount() + "");
            learnData.setPartyLearnMessageNum(data.get(i).getAssessedCount() + "");
            // The liked icon is set only for liked items; unliked items get no icon from this
            // method.
            if (data.get(i).isFavoured()) {
                learnData.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big2);
            }
            // The count is turned into text by concatenating ""; the unary plus does not change
            // its value.
            learnData.setPartyLearnViews(+data.get(i).getViewedCount() + "");

            Logger.e(TAG, "data.get(i).getUserType()==" + data.get(i).getUserType());
            // Type 1 uses the nickname and no label; 2 and 3 use the username with their own label
            // drawable; other types set neither.
            if (data.get(i).getUserType() == 1) {
                learnData.setPartyLearnName(data.get(i).getNickname());
            } else if (data.get(i).getUserType() == 2) {
                learnData.setPartyLearnName(data.get(i).getUsername());
                learnData.setPartyLearnLabel(R.drawable.home_public_expert_small);
            } else if (data.get(i).getUserType() == 3) {
                learnData.setPartyLearnName(data.get(i).getUsername());
                learnData.setPartyLearnLabel(R.drawable.home_public_enterprise_small);
            }
            // The "删除" text is set only when the creator id equals the current user id; every
            // other row gets "".
            if (data.get(i).getCreatorId() == UserManager.getInstance().getUserId()) {
                learnData.setPartyLearnDelete("删除");
            } else {
                learnData.setPartyLearnDelete("");
            }
            learnData.setPartyLearnViews(+data.get(i).getViewedCount() + "");
            // Stored so clicks can look up the post id, creator and loaded like state by position.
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
        // Every clickable view holds its row position as a tag under its own view id; the parsed
        // tag indexes the lists.
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.party_learn_linearLayout_content) {
            int position = Integer.valueOf(v.getTag(R.id.party_learn_linearLayout_content).toString());
            bundle.putLong("articleId", queryDataList.get(position).getId());
            bundle.putInt("partyType", 1);
            // Opens HomePartyLearnContentActivity for this post id, with partyType 1.
            startActivityWithExtras(HomePartyLearnContentActivity.class, bundle);
        } else if (v.getId() == R.id.partyLearnHead) {
            int position = Integer.valueOf(v.getTag(R.id.partyLearnHead).toString());
            bundle.putLong("expertId", queryDataList.get(position).getCreatorId());
            bundle.putInt("useType", queryDataList.get(position).getUserType());
            // Opens PersonalMessageActivity with the creator id and the user type under "useType".
            startActivityWithExtras(PersonalMessageActivity.class, bundle);
        } else if (v.getId() == R.id.party_learn_commit) {
            int position = Integer.valueOf(v.getTag(R.id.party_learn_commit).toString());
            bundle.putLong("articleId", queryDataList.get(position).getId());
            // Opens HomePartyLearnCommitActivity carrying only the post id.
            startActivityWithExtras(HomePartyLearnCommitActivity.class, bundle);
        } else if (v.getId() == R.id.party_learn_adapter_praise) {
            int position = Integer.valueOf(v.getTag(R.id.party_learn_adapter_praise).toString());
            HomePartyLearnData data = partyLearnDataList.get(position);
            // Unliking a row with count 8 shows 7 and the plain icon, sends the cancel request,
            // and stores false and 7.
            if (favouredList.get(position)) {
                data.setPartyLearnPraiseNum((favouredCountList.get(position) - 1) + "");
                data.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big);
                // The user id goes in boxed as a Long here but unboxed in the like call below.
                presenter.cancelPraiseImage(position, queryDataList.get(position).getId(), Long.valueOf(UserManager.getInstance().getUserId()));
                favouredList.set(position, false);
                favouredCountList.set(position, favouredCountList.get(position) - 1);
            } else if (!favouredList.get(position)) {
                // Liking a row with count 8 shows 9 and the liked icon, sends the like request,
                // and stores true and 9.
                data.setPartyLearnPraiseNum((favouredCountList.get(position) + 1) + "");
                data.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big2);
                presenter.praiseImage(Integer.valueOf(position), queryDataList.get(position).getId(), UserManager.getInstance().getUserId());
                favouredList.set(position, true);
                favouredCountList.set(position, favouredCountList.get(position) + 1);
            }
            // The row was changed in place, so the list is unchanged and the notify only redraws.
            partyLearnDataList.set(position, data);
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.party_learn_delete_linearLayout) {
            int position = Integer.valueOf(v.getTag(R.id.party_learn_delete_linearLayout).toString());
            // The post id is taken now, before the dialog, and is what the delete request will
            // use.
            confirmDelete(position, queryDataList.get(position).getId());
        }
    }

    /**
     * The final parameters let the dialog's listener use the row and post id once the dialog is
     * confirmed.
     */
    protected void confirmDelete(final int position, final long articleId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The row is removed from all four parallel lists. dataList is partyLearnDataList.
                presenter.deleteImage(articleId);
                // The rows go at once, without waiting for the delete reply; a success message
                // then refreshes through showRefreshError.
                dataList.remove(position);
                queryDataList.remove(position);
                favouredList.remove(position);
                favouredCountList.remove(position);
                // Setting the current adapter again makes the list rebind to the shorter data.
                listView.setAdapter(adapter);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel only closes the dialog; all lists stay as they were.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
