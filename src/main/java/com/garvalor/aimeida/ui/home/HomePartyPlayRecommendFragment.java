/*
 * Shows a paged waterfall of image posts, requested through ImageUploader and returned through
 * this fragment's RichTextView callbacks. buildLearnData appends each page to four parallel lists
 * indexed by row position: display rows, raw records, favour flags and favour counts.
 * showWaterfall then binds a new adapter over all rows loaded so far. Pull-to-refresh empties the
 * lists and requests offset 0, while load-more advances pageOffset by 10. Row clicks find the row
 * from the position tagged on the clicked view, then open a detail, profile or comment screen,
 * toggle praise at once, or confirm a delete that removes the row from all four lists.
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
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.list.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐部分数据显示：瀑布流
 */
public class HomePartyPlayRecommendFragment extends BaseFragment implements HomePartyLearnAdapter.ItemClickListener,
        RichTextView, XListView.XListViewListener{

    /**
     * Bundle key under which newInstance stores the page number and onCreate reads it back.
     */
    public static final String ARG_PAGE_KEY = "ARG_PAGE";
    private int page;
    /**
     * Created in onCreate on the main thread, so the delayed refresh and load-more runnables run
     * there too; onDestroy clears its pending work.
     */
    private Handler handler;

    /**
     * Built in onCreateView with this fragment as the RichTextView, so each request made through
     * it answers in the show... callbacks below.
     */
    private ImageUploader uploader;

    private XListView listView;
    private HomePartyLearnAdapter adapter;
    /**
     * Offset of the latest page requested, moving in steps of 10, the value passed just before the
     * offset in every request. Refresh resets it to 0, and showWaterfall scrolls to it so the
     * first row of the newest page is visible.
     */
    private int pageOffset = 0;
    private final String tag = "HomePartyLearnStudyFragment";
    /**
     * Set to whatever buildLearnData returns, which is learnDataList itself, so removing from it
     * in showDeleteDialog also removes the display row.
     */
    private List<HomePartyLearnData> partyLearnList;

    /**
     * Rows shown by the adapter; index i here and in the three lists below refers to the same
     * post.
     */
    private List<HomePartyLearnData> learnDataList = new ArrayList<>();
    private List<PagingQueryImageWaterfallDataData> waterfallList = new ArrayList<>();
    /**
     * Current favour state per row, flipped locally on a praise click before the server answers
     * and set again by showCodeMessage.
     */
    private List<Boolean> favouredFlags = new ArrayList<>();
    /**
     * Praise count currently shown per row, starting at the loaded count and moved by one on each
     * praise click.
     */
    private List<Integer> favouredCounts = new ArrayList<>();

    /**
     * Stores the page number as a fragment argument, which the framework keeps when it recreates
     * the fragment.
     */
    public static HomePartyPlayRecommendFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_KEY, page);
        HomePartyPlayRecommendFragment fragment = new HomePartyPlayRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance or setArguments; otherwise getArguments() returns
        // null and this line throws.
        page = getArguments().getInt(ARG_PAGE_KEY);
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_party_play_recommend_fragment,container,false);
        uploader = new ImageUploader(getActivity(), this);
        listView = (XListView) view.findViewById(R.id.partyPlayRecommendListView);
        // First page request, with offset 0 as the last argument; the other values are passed
        // unchanged in every request of this class. The response arrives later in showWaterfall,
        // which is also what attaches the adapter and the refresh listener.
        uploader.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(),null,null, 2,1,2,2,null,10,0);
        return view;
    }
    /**
     * 结束刷新和加载状态，并更新刷新时间
     */
    private void refreshListView() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // All four lists are emptied together after the delay, so they always hold the same
        // number of items.
        // The 2000 ms delay keeps the pull indicator visible. The request is asynchronous, so
        // notifyDataSetChanged below runs before the new page arrives, and showWaterfall then
        // builds a new adapter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                learnDataList.clear();
                waterfallList.clear();
                favouredFlags.clear();
                favouredCounts.clear();
                uploader.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, null, 2, 1, 2,2,null,10,0);
                adapter.notifyDataSetChanged();
                // Resetting to 0 makes the next showWaterfall scroll to the top, and makes the
                // next load-more ask for offset 10 again.
                pageOffset = 0;
                refreshListView();
            }
        }, 2000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Incremented before the delay and the size check. Example: after a first page of 10,
        // pageOffset goes from 0 to 10 and 10 >= 10 requests offset 10; if that page holds 4 items
        // the size becomes 14, so the next call raises pageOffset to 20 and, since 14 < 20, sends
        // nothing.
        pageOffset += 10;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Another page is requested while the held items reach the requested offset, so
                // every full page allows the next one.
                if (waterfallList.size() >= pageOffset) {
                    uploader.pagingQueryImageWaterfall(AccountPrefs.getInstance().getUserId(), null, null, 2, 1, 2,2,null,10,pageOffset);
                    adapter.notifyDataSetChanged();
                }
                refreshListView();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        // Drops pending refresh and load-more runnables so none of them runs against a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 点赞，取消点赞后改变数据源
     * @param position 点击第几项
     * @param message 返回消息
     */
    @Override
    public void showCodeMessage(Integer position, String message) {
        // message must not be null. It is matched against these exact texts, and position is the
        // one passed to praiseImage or cancelPraiseImage. The count is recomputed from the value
        // loaded with the page, not from favouredCounts: loaded 5 not yet favoured with "已赞！"
        // gives 6, loaded 5 already favoured gives 5.
        if (message.equals("已赞！")) {
            favouredFlags.set(position, true);
            favouredCounts.set(position, waterfallList.get(position).getFavouredCount()+(waterfallList.get(position).isFavoured() ? 0 : 1));
        } else if (message.equals("点赞已取消！")) {
            favouredFlags.set(position, false);
            favouredCounts.set(position, waterfallList.get(position).getFavouredCount()-(waterfallList.get(position).isFavoured() ? 1 : 0));
        }
    }

    /**
     * Toast requests from the uploader show nothing here; messages reach the user through the
     * three methods below.
     */
    @Override
    public void showToast(String content) {
    }

    /**
     * 消息不为空时提示
     */
    @Override
    public void showEmptyMessage(String message) {
        if (!StringUtils2.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showRefreshError(String message) {
        if (!StringUtils2.isEmpty(message)) {
            // A successful delete reloads from offset 0 after onRefresh's delay, so the list is
            // rebuilt from the server's data; the toast itself still shows at once.
            if (message.equals("删除成功！")) {
                onRefresh();
            }
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoadError(String message) {
        if (!StringUtils2.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showImageData(QueryImageDataData data) {
    }

    /**
     * 分页查询瀑布流数据，刷新ListView
     */
    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> waterfall) {
        // A null result leaves the current rows and adapter untouched.
        if (waterfall != null) {
            // buildLearnData appends, so partyLearnList holds every page loaded since the last
            // refresh, not just this one.
            partyLearnList = buildLearnData(waterfall);
            // A new adapter is built for each page over the same accumulated list, and the
            // load-more flag and listener are set again each time. setSelection(pageOffset) then
            // scrolls to the first new row, for example row index 10 after the second page.
            adapter = new HomePartyLearnAdapter(getActivity(), partyLearnList, this);
            listView.setPullLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setAdapter(adapter);
            listView.setSelection(pageOffset);
        }
    }

    /**
     * 把分页瀑布流数据转换为列表显示数据
     * @param waterFall 分页瀑布流数据
     * @return 累积的列表显示数据
     */
    private List<HomePartyLearnData> buildLearnData(List<PagingQueryImageWaterfallDataData> waterFall) {
        // Each record is added to all four lists in the same iteration, which keeps their indexes
        // aligned.
        for (int i = 0; i < waterFall.size(); i++) {
            HomePartyLearnData partyLearnData = new HomePartyLearnData();
            // Head and image URIs are set only for non-empty strings; otherwise the row keeps its
            // defaults.
            if (!StringUtils2.isEmpty(waterFall.get(i).getHead())) {
                partyLearnData.setPartyLearnHead(Uri.parse(waterFall.get(i).getHead()));
            }
            if (!StringUtils2.isEmpty(waterFall.get(i).getImg())) {
                partyLearnData.setPartyLearnImage(Uri.parse(waterFall.get(i).getImg()));
            }
            // String concatenation turns each value into the text the row displays; the creation
            // time passes through formatTimestamp first.
            partyLearnData.setPartyLearnContent(""+waterFall.get(i).getTitle());
            partyLearnData.setPartyLearnTime(""+formatTimestamp(waterFall.get(i).getCreateTime()));
            partyLearnData.setPartyLearnPraiseNum(""+waterFall.get(i).getFavouredCount());
            partyLearnData.setPartyLearnMessageNum(""+waterFall.get(i).getAssessedCount());
            // Only favoured posts get the filled praise icon here; the rest keep the row's
            // default.
            if (waterFall.get(i).isFavoured()) {
                partyLearnData.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big2);
            }
            partyLearnData.setPartyLearnViews(""+waterFall.get(i).getViewedCount());
            // userType 1 shows the nickname with no label, 2 and 3 show the username with
            // different small label icons, and any other value sets no name.
            if (waterFall.get(i).getUserType() == 1) {
                partyLearnData.setPartyLearnName(waterFall.get(i).getNickname());
            } else if (waterFall.get(i).getUserType() == 2) {
                partyLearnData.setPartyLearnName(waterFall.get(i).getUsername());
                partyLearnData.setPartyLearnLabel(R.drawable.home_public_expert_small);
            } else if (waterFall.get(i).getUserType() == 3) {
                partyLearnData.setPartyLearnName(waterFall.get(i).getUsername());
                partyLearnData.setPartyLearnLabel(R.drawable.home_public_enterprise_small);
            }
            // The delete text appears only on posts created by the signed-in user; every other
            // post gets an empty string.
            if (waterFall.get(i).getCreatorId() == AccountPrefs.getInstance().getUserId()) {
                partyLearnData.setPartyLearnDelete("删除");
            } else {
                partyLearnData.setPartyLearnDelete("");
            }
            waterfallList.add(waterFall.get(i));
            favouredFlags.add(waterFall.get(i).isFavoured());
            favouredCounts.add(waterFall.get(i).getFavouredCount());
            learnDataList.add(partyLearnData);
        }
        return learnDataList;
    }


    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> waterfall) { }

    /**
     * Each clickable view carries its row position as a tag stored under its own view id, read
     * back as text and parsed. That position indexes all four parallel lists.
     */
    @Override
    public void onItemClick(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.party_learn_linearLayout_content) {
            int position = Integer.valueOf(view.getTag(R.id.party_learn_linearLayout_content).toString());
            bundle.putSerializable("articleId", waterfallList.get(position).getId());
            bundle.putInt("partyType", 2);
            startActivityWithExtras(HomePartyLearnContentActivity.class, bundle);
        } else if (view.getId() == R.id.partyLearnHead) {
            int position = Integer.valueOf(view.getTag(R.id.partyLearnHead).toString());
            // The profile screen receives the post creator's id and user type, the same type that
            // chose the name and label in buildLearnData.
            bundle.putLong("expertId", waterfallList.get(position).getCreatorId());
            bundle.putInt("useType", waterfallList.get(position).getUserType());
            startActivityWithExtras(PersonalMessageActivity.class, bundle);
        } else if (view.getId() == R.id.party_learn_commit) {
            int position = Integer.valueOf(view.getTag(R.id.party_learn_commit).toString());
            bundle.putLong("articleId", waterfallList.get(position).getId());
            startActivityWithExtras(HomePartyLearnCommitActivity.class, bundle);
        } else if (view.getId() == R.id.party_learn_adapter_praise) {
            int position = Integer.valueOf(view.getTag(R.id.party_learn_adapter_praise).toString());
            HomePartyLearnData partyLearnData = learnDataList.get(position);
            // The row updates before the server answers. A row showing 5 and not favoured displays
            // 6 with the filled icon, sends praiseImage with its position, then stores true and 6.
            // showCodeMessage sets both values again when the reply arrives.
            if (favouredFlags.get(position)) {
                partyLearnData.setPartyLearnPraiseNum(""+(favouredCounts.get(position)-1));
                partyLearnData.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big);
                uploader.cancelPraiseImage(position, waterfallList.get(position).getId(), AccountPrefs.getInstance().getUserId());
                favouredFlags.set(position, false);
                favouredCounts.set(position, favouredCounts.get(position)-1);
            } else if (!favouredFlags.get(position)) {
                partyLearnData.setPartyLearnPraiseNum(""+(favouredCounts.get(position)+1));
                partyLearnData.setPartyLearnAdapterPraise(R.drawable.home_public_praise_big2);
                uploader.praiseImage(position, waterfallList.get(position).getId(), AccountPrefs.getInstance().getUserId());
                favouredFlags.set(position, true);
                favouredCounts.set(position, favouredCounts.get(position)+1);
            }
            // The row object is the one already stored, written back before notifyDataSetChanged
            // redraws the list.
            learnDataList.set(position, partyLearnData);
            adapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.party_learn_delete_linearLayout) {
            int position = Integer.valueOf(view.getTag(R.id.party_learn_delete_linearLayout).toString());
            // Deletion waits for confirmation in the dialog.
            showDeleteDialog(position, waterfallList.get(position).getId());
        }
    }

    /**
     * @param position 点击的删除位置
     * @param imageId 文章id
     */
    protected void showDeleteDialog(final int position,final long imageId) {
        // On confirm, the delete request is sent and the row is removed from all four lists at the
        // same index before any reply arrives. Because partyLearnList is learnDataList, the
        // display row goes too, and setting the same adapter again makes the list re-read its
        // shortened data.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploader.deleteImage(imageId);
                partyLearnList.remove(position);
                waterfallList.remove(position);
                favouredFlags.remove(position);
                favouredCounts.remove(position);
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
