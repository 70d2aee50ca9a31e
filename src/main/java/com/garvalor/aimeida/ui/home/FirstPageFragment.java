/*
 * Inflates the home screen, asks HomePresenter for home page content using the stored user id, and
 * shows a loading dialog that each of the four HomeView callbacks (error, message, failure, data)
 * dismisses. When data arrives it is kept in homePageData and expanded into six HomePageDate rows,
 * which a new HomePageAdapter puts into the ListView. The adapter reports taps back through
 * HomePageClickListener. Those handlers read the kept response to pick an id or URL and open a
 * detail, banner or fashion-need screen, so they expect showHomePageData to have stored a response
 * first.
 */
package com.garvalor.aimeida.ui.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter2.HomePageAdapter;
import com.garvalor.aimeida.article.HomePresenter;
import com.garvalor.aimeida.article.HomeView;
import com.garvalor.aimeida.base.BaseFragment;
import com.garvalor.aimeida.bean.home.HomePageDate;
import com.garvalor.aimeida.bean.home.QueryHomePageMessageDataData;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.video.VideoDetailsActivity;
import com.garvalor.aimeida.ui.mine.PersonalMessageActivity;
import com.garvalor.aimeida.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FirstPageFragment extends BaseFragment implements View.OnClickListener,HomePageAdapter.HomePageClickListener, HomeView{

    private final String tag = "FirstPageFragment";
    /**
     * Set in onCreateView from getActivity() and later passed to the adapter built in
     * showHomePageData.
     */
    private Context context;
    /**
     * Built with this fragment as its HomeView, so the presenter's results come back through
     * showError, showMessage, showFailure and showHomePageData.
     */
    private HomePresenter presenter;
    private AccountPrefs userSession;

    private ListView homeListView; // 首页listView
    private TextView searchView; // 搜索栏
    /**
     * Tapping this layout opens the same search screen as the search bar; see onClick.
     */
    private LinearLayout mechanismLayout;

    /**
     * Always six items after a successful load, rebuilt from scratch on every response.
     */
    private List<HomePageDate> homePageDates;

    private HomePageAdapter homeAdapter;

    /**
     * Last non-null response from the presenter; every click handler below indexes into its lists
     * by position.
     */
    private QueryHomePageMessageDataData homePageData;

    public FirstPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View viewMain = inflater.inflate(R.layout.fragment_first_page, container, false);
        // The presenter must exist before loadData runs at the end of this method.
        presenter = new HomePresenter(getActivity(),this);
        userSession = new AccountPrefs(getActivity());
        searchView = (TextView)viewMain.findViewById(R.id.first_page_search);
        searchView.setOnClickListener(this);
        homeListView = (ListView)viewMain.findViewById(R.id.homePageListView);
        mechanismLayout = (LinearLayout)viewMain.findViewById(R.id.such_mechanism);
        mechanismLayout.setOnClickListener(this);

        // Called only after homeListView is bound, because the data callback sets the adapter on
        // it.
        loadData();
        return viewMain;
    }

    private void loadData(){
        // Requests content for the user id held in the session prefs; the reply arrives through
        // one of the HomeView callbacks.
        presenter.requestHomePageMessage(userSession.getUserId());
        // The dialog opened here stays up until one of the four callbacks calls
        // dismissCustomDialog.
        this.getDefaultCustomDialog();
    }
    @Override
    public void onClick(View view) {

        // Both the mechanism layout and the search bar open FirstPageSearchActivity; any other
        // view id does nothing.
        switch (view.getId()){

            case R.id.such_mechanism:
                this.startActivityByClass(FirstPageSearchActivity.class);
                break;

            case R.id.first_page_search:
                this.startActivityByClass(FirstPageSearchActivity.class);
                break;
            default:
                break;
        }

    }

    @Override
    public void showError(String error) {
        // The error text is not shown to the user; the callback only closes the loading dialog.
        this.dismissCustomDialog();
    }

    @Override
    public void showMessage(String message) {
        // The dialog is dismissed whether or not the message is empty.
        this.dismissCustomDialog();
        if(!StringUtils2.isEmpty(message)) {
        }
    }

    @Override
    public void showFailure(String failure) {
        // Like showError, a failure only closes the dialog, and the list keeps whatever adapter it
        // had before.
        this.dismissCustomDialog();
    }

    @Override
    public void showHomePageData(QueryHomePageMessageDataData data) {
        this.dismissCustomDialog();
        // A null response leaves homePageData, the row list and the adapter unchanged.
        if(data != null){
            homePageData = data;
            homePageDates = buildHomePageDates(data);
            // A new adapter replaces any earlier one, so a second response fully redraws the list
            // rather than appending.
            homeAdapter = new HomePageAdapter(context,homePageDates,this);
            homeListView.setAdapter(homeAdapter);
        }
    }

    /**
     * Builds six HomePageDate items with positions 0 to 5; each gets its position as the
     * constructor argument and carries the same values copied from every section of the response.
     * Each section fills at most a fixed number of slots and skips empty lists, and an empty head
     * or cover URL leaves that image unset while names, titles and prices are still set.
     */
    private List<HomePageDate> buildHomePageDates(QueryHomePageMessageDataData data) {
        List<HomePageDate> dateList = new ArrayList<>();
        for(int i = 0;i < 6;i++){
            HomePageDate date = new HomePageDate(i);

            // 往轮播条中 装载图片
            List<String> images = new ArrayList<>();
            if(data.getBanners().toString() != null){

                // Banner image URLs keep the server order, so carousel position j matches index j
                // of getBanners, which onBannerItemClick relies on.
                for(int j = 0;j < data.getBanners().size();j++ ){
                    images.add(data.getBanners().get(j).getImgUrl());
                }
                date.setImgUrl(images);
            }

            /*******************  点评专家 **************************************************/
            if (data.getExperts().size() > 0) {
                // 第一列 有用户 点评专家 一定会有一个专家
                if (!StringUtils2.isEmpty(data.getExperts().get(0).getHead())) {
                    // Slot one always comes from index 0 when the list is non-empty.
                    date.setExpertFirstHeadImage(Uri.parse(data.getExperts().get(0).getHead()));
                }
                date.setExpertFirstHeadName(data.getExperts().get(0).getUsername());

                // 第二列
                if(data.getExperts().size() == 2){
                    if (!StringUtils2.isEmpty(data.getExperts().get(1).getHead())) {
                        date.setExpertSecondHeadImage(Uri.parse(data.getExperts().get(1).getHead()));
                    }
                    date.setExpertSecondHeadName(data.getExperts().get(1).getUsername());
                }

                // With exactly three experts, slot four stays unset.
                if(data.getExperts().size() == 3){

                    if (!StringUtils2.isEmpty(data.getExperts().get(1).getHead())) {
                        date.setExpertSecondHeadImage(Uri.parse(data.getExperts().get(1).getHead()));
                    }
                    date.setExpertSecondHeadName(data.getExperts().get(1).getUsername());

                    if (!StringUtils2.isEmpty(data.getExperts().get(2).getHead())) {
                        date.setExpertThreeHeadImage(Uri.parse(data.getExperts().get(2).getHead()));
                    }
                    date.setExpertThreeHeadName(data.getExperts().get(2).getUsername());
                }

                // 第四列
                if(data.getExperts().size() > 3){

                    if (!StringUtils2.isEmpty(data.getExperts().get(1).getHead())) {
                        date.setExpertSecondHeadImage(Uri.parse(data.getExperts().get(1).getHead()));
                    }
                    date.setExpertSecondHeadName(data.getExperts().get(1).getUsername());

                    if (!StringUtils2.isEmpty(data.getExperts().get(2).getHead())) {
                        date.setExpertThreeHeadImage(Uri.parse(data.getExperts().get(2).getHead()));
                    }
                    date.setExpertThreeHeadName(data.getExperts().get(2).getUsername());

                    if (!StringUtils2.isEmpty(data.getExperts().get(3).getHead())) {
                        date.setExpertFourHeadImage(Uri.parse(data.getExperts().get(3).getHead()));
                    }
                    date.setExpertFourHeadName(data.getExperts().get(3).getUsername());
                }


            }

                 /***********************************  实力机构 *************************************************/

            if (data.getEnterprises().size() > 0) {

                // 第一列  至少有一个
                if (!StringUtils2.isEmpty(data.getEnterprises().get(0).getHead())) {
                    date.setEnterpriseOneHeadImage(Uri.parse(data.getEnterprises().get(0).getHead()));
                }
                // Appending "" turns the username into a String; by Java concatenation rules a
                // null username becomes the text "null".
                date.setEnterpriseOneHeadName(data.getEnterprises().get(0).getUsername() + "");

                // 第二列
                if(data.getEnterprises().size() == 2){

                    if (!StringUtils2.isEmpty(data.getEnterprises().get(1).getHead())) {
                        date.setEnterpriseTwoHeadImage(Uri.parse(data.getEnterprises().get(1).getHead()));
                    }
                    date.setEnterpriseTwoHeadName(data.getEnterprises().get(1).getUsername() + "");

                }

                if(data.getEnterprises().size() == 3){

                    if (!StringUtils2.isEmpty(data.getEnterprises().get(1).getHead())) {
                        date.setEnterpriseTwoHeadImage(Uri.parse(data.getEnterprises().get(1).getHead()));
                    }
                    date.setEnterpriseTwoHeadName(data.getEnterprises().get(1).getUsername() + "");

                    if (!StringUtils2.isEmpty(data.getEnterprises().get(2).getHead())) {
                        date.setEnterpriseThreeHeadImage(Uri.parse(data.getEnterprises().get(2).getHead()));
                    }
                    date.setEnterpriseThreeHeadName(data.getEnterprises().get(2).getUsername() + "");
                }

                // Entries beyond the fourth enterprise are not shown.
                if(data.getEnterprises().size() > 3){
                    if (!StringUtils2.isEmpty(data.getEnterprises().get(1).getHead())) {
                        date.setEnterpriseTwoHeadImage(Uri.parse(data.getEnterprises().get(1).getHead()));
                    }
                    date.setEnterpriseTwoHeadName(data.getEnterprises().get(1).getUsername() + "");

                    if (!StringUtils2.isEmpty(data.getEnterprises().get(2).getHead())) {
                        date.setEnterpriseThreeHeadImage(Uri.parse(data.getEnterprises().get(2).getHead()));
                    }
                    date.setEnterpriseThreeHeadName(data.getEnterprises().get(2).getUsername() + "");

                    if (!StringUtils2.isEmpty(data.getEnterprises().get(3).getHead())) {
                        date.setEnterpriseFourHeadImage(Uri.parse(data.getEnterprises().get(3).getHead()));
                    }
                    date.setEnterpriseFourHeadName(data.getEnterprises().get(3).getUsername() + "");
                }
            }

                  /******************************************侃侃时尚******************************************************/
            if (data.getTalkingFashions().size() != 0) {

                // 第一列
                if (!StringUtils2.isEmpty(data.getTalkingFashions().get(0).getCoverUrl())) {
                    date.setFashionOneCover(Uri.parse(data.getTalkingFashions().get(0).getCoverUrl()));
                }
                date.setFashionOneContent(data.getTalkingFashions().get(0).getTitle());
                // 判断是否是免费的 使用 > 号表示
                if(data.getTalkingFashions().get(0).getPrice() > 0){
                    date.setFashionOnePrise("¥" + String.valueOf(data.getTalkingFashions().get(0).getPrice()));
                }else {
                    date.setFashionOnePrise("免费");
                }

                // 第二列
                if(data.getTalkingFashions().size() > 1){
                    if (!StringUtils2.isEmpty(data.getTalkingFashions().get(1).getCoverUrl())) {
                        date.setFashionTwoCover(Uri.parse(data.getTalkingFashions().get(1).getCoverUrl()));
                    }
                    date.setFashionTwoContent(data.getTalkingFashions().get(1).getTitle());
                    // 判断是否是免费的 使用 > 号表示
                    if(data.getTalkingFashions().get(1).getPrice() > 0){
                        date.setFashionTwoPrise("¥" + String.valueOf(data.getTalkingFashions().get(1).getPrice()));
                    }else {
                        date.setFashionTwoPrise("免费");
                    }

                }
            }

                    /*****************************************时尚需求*************************************************/
            if (data.getFashionNeeds().size() > 0) {
               // The three lists are filled in one loop, so index j in each refers to the same
               // fashion need. onNoticeItemClick uses that same index to pick the need's id.
               List<String> userHeadUrls = new ArrayList<>();
               List<String> oderNames = new ArrayList<>();
               List<Integer> userTypes = new ArrayList<>();
                for(int j = 0; j < data.getFashionNeeds().size();j++){

                  userHeadUrls.add(data.getFashionNeeds().get(j).getHead());
                  oderNames.add(data.getFashionNeeds().get(j).getTitle());
                  userTypes.add(data.getFashionNeeds().get(j).getUserType());
                }
                date.setFashionNoticeHead(userHeadUrls);
                date.setFashionNoticeName(oderNames);
                date.setFashionNoticeUserType(userTypes);
            }

            /********************************精品课程***********************************************/
            if (data.getClassicVideos().size() != 0) {

                // 第一列
                if (!StringUtils2.isEmpty(data.getClassicVideos().get(0).getCoverUrl())) {
                    date.setFeatureVideoLessonImg1(Uri.parse(data.getClassicVideos().get(0).getCoverUrl()));
                }
                date.setFeatureVideoTitle1(data.getClassicVideos().get(0).getTitle());
                // 判断是否是免费的 使用 > 号表示
                if(data.getClassicVideos().get(0).getPrice() > 0){
                    // Here the price is joined by string concatenation rather than String.valueOf,
                    // which gives the same text.
                    date.setSelectVideoPrise1("¥" + data.getClassicVideos().get(0).getPrice());
                }else {
                    date.setSelectVideoPrise1("免费");
                }

                // 第二列
                if(data.getClassicVideos().size() > 1){
                    if (!StringUtils2.isEmpty(data.getClassicVideos().get(1).getCoverUrl())) {
                        date.setFeatureVideoLessonImg2(Uri.parse(data.getClassicVideos().get(1).getCoverUrl()));
                    }
                    date.setFeatureVideoTitle2(data.getClassicVideos().get(1).getTitle());
                    // 判断是否是免费的 使用 > 号表示
                    if(data.getClassicVideos().get(1).getPrice() > 0){
                        date.setSelectVideoPrise2("¥" + data.getClassicVideos().get(1).getPrice());
                    }else {
                        date.setSelectVideoPrise2("免费");
                    }
                }
            }
            // Each of the six items receives the full set of section values before being added.
            dateList.add(date);
        }
        // The returned list always has exactly six entries, whatever the response contains.
        return dateList;
    }

    @Override
    public void onViewClick(View view) {
        Bundle bundle;
        // Each view id maps to a fixed list and index, and the size check before each lookup skips
        // the tap when that entry does not exist. For example, a tap on the third enterprise image
        // with only two enterprises does nothing.
        switch (view.getId()) {
            case R.id.fashion_one_cover: // 第一个视频封面 打开数据
                if(homePageData.getTalkingFashions().size() > 0){
                    bundle = new Bundle();
                    // The talking-fashion id is passed under the key videoId to the video details
                    // screen.
                    bundle.putLong("videoId",homePageData.getTalkingFashions().get(0).getId());
                    this.startActivityWithExtras(VideoDetailsActivity.class, bundle);
                }
                break;
            case R.id.fashion_two_cover:// 第二个视频封面
                if(homePageData.getTalkingFashions().size() > 1){
                    bundle = new Bundle();
                    bundle.putLong("videoId",homePageData.getTalkingFashions().get(1).getId());
                    this.startActivityWithExtras(VideoDetailsActivity.class, bundle);
                }
                break;
            case R.id.feature_video_lesson_img1: // 精品课程 第一个视频封面 打开数据
                // Classic videos open the same VideoDetailsActivity, also keyed by videoId.
                if(homePageData.getClassicVideos().size() > 0){
                    bundle = new Bundle();
                    bundle.putLong("videoId",homePageData.getClassicVideos().get(0).getId());
                    this.startActivityWithExtras(VideoDetailsActivity.class, bundle);
                }
                break;
            case R.id.feature_video_lesson_img2: // 精品课程 第二个视频封面 打开数据
                if(homePageData.getClassicVideos().size() > 1){
                    bundle = new Bundle();
                    bundle.putLong("videoId",homePageData.getClassicVideos().get(1).getId());
                    this.startActivityWithExtras(VideoDetailsActivity.class, bundle);
                }
                break;

            case R.id.enterprise_one_head_image: // 实力机构 第一个头像 打开专家信息界面
                if(homePageData.getEnterprises().size() > 0){
                    bundle = new Bundle();
                    // Enterprises are sent under the key expertId, like experts, and only the
                    // useType value 3 tells the two kinds apart.
                    bundle.putLong("expertId",homePageData.getEnterprises().get(0).getId());
                    bundle.putInt("useType",3);
                    this.startActivityWithExtras(PersonalMessageActivity.class, bundle);
                }
                break;
            case R.id.enterprise_two_head_image: // 第二个头像 打开专家信息界面
                if(homePageData.getEnterprises().size() > 1){
                    bundle = new Bundle();
                    bundle.putLong("expertId",homePageData.getEnterprises().get(1).getId());
                    bundle.putInt("useType",3);
                    this.startActivityWithExtras(PersonalMessageActivity.class, bundle);
                }
                break;
            case R.id.enterprise_three_head_image: // 第三个头像 打开专家信息界面
                if(homePageData.getEnterprises().size() > 2){
                    bundle = new Bundle();
                    bundle.putLong("expertId",homePageData.getEnterprises().get(2).getId());
                    bundle.putInt("useType",3);
                    this.startActivityWithExtras(PersonalMessageActivity.class, bundle);
                }
                break;
            case R.id.enterprise_four_head_image: // 第四个头像 打开专家信息界面
                if(homePageData.getEnterprises().size() > 3){
                    bundle = new Bundle();
                    bundle.putLong("expertId",homePageData.getEnterprises().get(3).getId());
                    bundle.putInt("useType",3);
                    this.startActivityWithExtras(PersonalMessageActivity.class, bundle);
                }
                break;

            case R.id.expert_first_head_image: // 第一个专家头像 打开专家信息界面
                if(homePageData.getExperts().size() > 0){
                    bundle = new Bundle();
                    bundle.putLong("expertId",homePageData.getExperts().get(0).getId());
                    // Experts use useType 2 and otherwise build the same bundle as the enterprise
                    // cases.
                    bundle.putInt("useType",2);
                    this.startActivityWithExtras(PersonalMessageActivity.class, bundle);
                }

                break;
            case R.id.expert_second_head_image:// 第二个专家头像 打开专家信息界面
                if(homePageData.getExperts().size() > 1){

                    bundle = new Bundle();
                    bundle.putLong("expertId",homePageData.getExperts().get(1).getId());
                    bundle.putInt("useType",2);
                    this.startActivityWithExtras(PersonalMessageActivity.class, bundle);
                }
                break;
            case R.id.expert_three_head_image:// 第三个专家头像 打开专家信息界面
                if(homePageData.getExperts().size() > 2){
                    bundle = new Bundle();
                    bundle.putLong("expertId",homePageData.getExperts().get(2).getId());
                    bundle.putInt("useType",2);
                    this.startActivityWithExtras(PersonalMessageActivity.class, bundle);
                }
                break;
            case R.id.expert_four_head_image:// 第四个专家头像 打开专家信息界面
                if(homePageData.getExperts().size() > 3){
                    bundle = new Bundle();
                    bundle.putLong("expertId",homePageData.getExperts().get(3).getId());
                    bundle.putInt("useType",2);
                    this.startActivityWithExtras(PersonalMessageActivity.class, bundle);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onBannerItemClick(int bannerPosition) {

            Bundle bundle = new Bundle();
            // Opens HomeBannerActivity with the banner's link URL, not the image URL shown in the
            // carousel.
            bundle.putString("bannerUrl",homePageData.getBanners().get(bannerPosition).getUrl());
            this.startActivityWithExtras(HomeBannerActivity.class,bundle);
    }

    @Override
    public void onNoticeItemClick(int indexPrise, int indexInnerImage) {
        Bundle bundle = new Bundle();

        // 已登录且用户类型不为1时才可查看时尚需求
        if(AccountPrefs.getInstance().getUserId() != 0 && AccountPrefs.getInstance().getUserType() != 1){
            // Only an empty list is rejected, so indexInnerImage must be within the list that
            // filled the parallel notice lists.
            if(homePageData.getFashionNeeds().size() > 0){
                // The need's id is passed under the key expertId to
                // HomeFashionNeedContentActivity.
                bundle.putLong("expertId",homePageData.getFashionNeeds().get(indexInnerImage).getId());
                this.startActivityWithExtras(HomeFashionNeedContentActivity.class,bundle);
            }
        }else {
            Toast.makeText(getActivity(),"请申请成为企业或机构!",Toast.LENGTH_SHORT).show();
        }

    }

}
