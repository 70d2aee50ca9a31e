/*
 * Shows one article fetched by id. onCreate builds two presenters and the views, and
 * requestArticle asks the ImageUploader presenter for the article named in the intent extras. The
 * presenter calls back showImageData, which stores the result in contentData and fills the title,
 * author, time, counts and rich-text body. Clicks then act on contentData: praise toggles locally
 * and sends praise or cancel requests, collection sends saveCollection through the UserApi
 * presenter, and comment opens HomePartyLearnCommitActivity. Until showImageData has run,
 * contentData is null and only the back button responds; the other RichTextView and UserView
 * callbacks either toast non-empty messages or do nothing.
 */
package com.garvalor.aimeida.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageCommentWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.PagingQueryImageWaterfallDataData;
import com.garvalor.aimeida.bean.common.richertext.QueryImageDataData;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.presenter.image.ImageUploader;
import com.garvalor.aimeida.presenter.image.RichTextView;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.richeditor.RichEditor;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聚会学 详情界面
 */
public class HomePartyLearnContentActivity extends BaseActivity  implements View.OnClickListener,RichTextView ,UserView{
    private TextView viewsView;
    private TextView titleView;
    private SimpleDraweeView headImage;
    private TextView nameView;
    private TextView timeView;
    private ImageView commitImage;
    private ImageView praiseImage;
    private ImageView collectionImage;
    private LinearLayout collectionLayout;
    private ImageUploader contentPresenter;
    private UserApi collectPresenter;
    private RichEditor contentEditor;
    /**
     * Null until showImageData receives a non-null article; onClick relies on this to ignore every
     * button but back before then.
     */
    private QueryImageDataData contentData;
    private TextView  commentCountView;
    private TextView  praiseCountView;
    /**
     * Whether the praise icon currently shows as praised; it is reset from the article's favoured
     * flag on each load and flipped by each praise tap.
     */
    private boolean praised = false;
    /**
     * Whether the server's favoured count already includes this user's praise; it is set once per
     * load from the same flag as praised and never changed by taps, so the shown count is always
     * derived from the loaded number.
     */
    private boolean favourCounted = true;
    private String logTag = "HomePartyLearnContentActivity";
    /**
     * Receives every img src found by extractImageUrls; it is created in initViews and never
     * cleared, so a second showImageData call appends the same URLs again.
     */
    ArrayList<String> imageUrls = null;
    /**
     * Read from the partyType extra, 0 when absent; 1 and 2 choose the collection type passed to
     * saveCollection, and any other value sends no collection request.
     */
    private int partyType = 0;

    private LinearLayout hideLayout;
    private LinearLayout hideLayoutSecond;
    private TextView toolbarTitle;
    private RelativeLayout toolbarLeftLayout;
    private RelativeLayout toolbarRightLayout;
    private ImageView toolbarRightImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_party_learn_content);
        // Both presenters must exist before initViews runs, because initViews ends in
        // requestArticle, which calls contentPresenter.
        contentPresenter = new ImageUploader(this,this);
        collectPresenter = new UserApi(HomePartyLearnContentActivity.this,this);
        initViews();
    }

    private void initViews(){
        imageUrls = new ArrayList<String>();
        //头部
        toolbarLeftLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl_img);
        toolbarLeftLayout.setOnClickListener(this);
        toolbarRightLayout = (RelativeLayout) findViewById(R.id.toolbar_right_iv_rl_img);
        toolbarRightLayout.setOnClickListener(this);
        toolbarRightImage = (ImageView) findViewById(R.id.toolbar_right_iv_img);
        toolbarRightImage.setImageResource(R.drawable.home_public_more_share);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_center_iv_img);
        toolbarTitle.setText("聚会学");


        commentCountView = (TextView) findViewById(R.id.party_learn_content_msg);
        praiseCountView = (TextView) findViewById(R.id.party_learn_content_prise);
        collectionLayout = (LinearLayout) findViewById(R.id.party_learn_content_collection);
        collectionLayout.setOnClickListener(this);
        headImage = (SimpleDraweeView) findViewById(R.id.party_learn_content_head);
        timeView =(TextView)findViewById(R.id.party_learn_content_time);
        titleView = (TextView) findViewById(R.id.party_learn_content_title);
        commitImage = (ImageView) findViewById(R.id.party_learn_commit_img);
        commitImage.setOnClickListener(this);
        praiseImage = (ImageView) findViewById(R.id.party_learn_praise_img);
        praiseImage.setOnClickListener(this);
        collectionImage = (ImageView) findViewById(R.id.party_learn_content_collection_img);
        collectionImage.setOnClickListener(this);
        viewsView = (TextView)findViewById(R.id.party_learn_content_views);
        hideLayout = (LinearLayout) findViewById(R.id.party_learn_hide);
        hideLayout.setVisibility(View.GONE);
        hideLayoutSecond = (LinearLayout) findViewById(R.id.party_learn_hide1);
        hideLayoutSecond.setVisibility(View.GONE);
        nameView = (TextView) findViewById(R.id.party_learn_name);
        contentEditor=(RichEditor)findViewById(R.id.home_rich_editor);
        contentEditor.setAlignLeft();
        // Starts the article load only after every view is bound, since the showImageData callback
        // writes into them.
        requestArticle();
        contentEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
            }
        });
    }


    private void requestArticle(){
        // Without extras no request is made, so contentData stays null and only back works. A
        // missing articleId reads as 0 and a missing partyType as 0.
        Bundle bundle1=getIntent().getExtras();
        if (bundle1!=null){
            Logger.e(logTag,"articleId==="+bundle1.getLong("articleId"));
            partyType = bundle1.getInt("partyType");
            contentPresenter.queryImage(bundle1.getLong("articleId"),AccountPrefs.getInstance().getUserId());
        }
    }
    // 提取 html 中所有 img 标签的 src 地址，返回最后一个
    private  String extractImageUrls(String html){
        // Group 1 captures everything after src= up to the next '>', so it can include later
        // attributes; the branches below trim it down to the URL.
        Pattern pattern = Pattern.compile("<\\s*img\\s*(?:[^>]*)"
                + "src\\s*=\\s*([^>]+)");
        Matcher matcher = pattern.matcher(html);
        String returnString = null;
        while (matcher.find()) {
            returnString = matcher.group(1);
            if (returnString != null) {
                // Example: for <img class="a" src="x.png" alt="b"> group 1 is "x.png" alt="b" with
                // its quotes, and the double-quote branch cuts from index 1 to the next quote,
                // giving x.png.
                if (returnString.startsWith("'")) {
                    returnString = returnString.substring(1,
                            returnString.indexOf("'", 1));
                } else if (returnString.startsWith("\"")) {
                    returnString = returnString.substring(1,
                            returnString.indexOf("\"", 1));
                } else {
                    // Unquoted value: src=x.png width=10 captures x.png width=10, and splitting on
                    // whitespace keeps x.png.
                    returnString = returnString.split("\\s")[0];
                }
                imageUrls.add(returnString);
                Logger.e("nsc",  "returnString=" + returnString);
            }
        }
        // Returns the last URL found, or null if no img tag matched; every URL found is also added
        // to imageUrls.
        return returnString;
    }
    @Override
    public void onClick(View v) {
        // Every branch except back dereferences contentData, which is set only by
        // showImageData(). Until the article has arrived only back is handled.
        if (contentData == null && v.getId() != R.id.toolbar_left_iv_rl_img) return;
        switch (v.getId()){
            case R.id.toolbar_right_iv_rl_img:
                showShareDialog(contentData.getNickname(),contentData.getTitle(),contentData.getShareUrl());
                break;
            case R.id.toolbar_left_iv_rl_img:
                finish();
                break;
            case R.id.party_learn_praise_img://点赞
                // The shown count is computed from contentData's favoured count, which is never
                // updated here. favourCounted tells whether that count includes this user's
                // praise: with a count of 5 that does, un-praising shows 4 and praising 5 again.
                if(praised){
                    praiseImage.setImageResource(R.drawable.home_public_praise_big);
                    praiseCountView.setText(""+(contentData.getFavouredCount()-(favourCounted?1:0)));
                    contentPresenter.cancelPraiseImage(0,contentData.getId(), AccountPrefs.getInstance().getUserId());
                    praised = false;
                }else{
                 if(!praised){
                     if(favourCounted){
                         praiseCountView.setText(""+(contentData.getFavouredCount()));
                     }else{
                         praiseCountView.setText(""+(contentData.getFavouredCount()+1));
                     }

                     praiseImage.setImageResource(R.drawable.home_public_praise_big2);
                     contentPresenter.praiseImage(0,contentData.getId(), AccountPrefs.getInstance().getUserId());
                     praised = true;
                }

            }
                break;
            case R.id.party_learn_commit_img:
                Bundle bundle = new Bundle();
                bundle.putLong("articleId", contentData.getId());
                this.startActivityWithExtras(HomePartyLearnCommitActivity.class, bundle);
                break;
            case R.id.party_learn_content_collection:
                // A user id of 0 is handled as not logged in, and only a toast is shown.
                if (AccountPrefs.getInstance().getUserId() == 0) {
                    showShortToast("请先登录,谢谢!");
                } else {
                    // isFavorite comes from the loaded article and is not changed here; the icon
                    // switches to collected as soon as the request is sent, without waiting for a
                    // reply.
                    if (!contentData.isFavorite()) {
                        // partyType 1 saves with collection type 2 and partyType 2 with type 3;
                        // for any other value no request is sent, though the icon still changes.
                        if (partyType == 1) {
                            collectPresenter.saveCollection(contentData.getId(), AccountPrefs.getInstance().getUserId(), 2);
                        } else if (partyType == 2) {
                            collectPresenter.saveCollection(contentData.getId(), AccountPrefs.getInstance().getUserId(), 3);
                        }
                        collectionImage.setImageResource(R.drawable.home_public_collection2);
                    } else {
                        showShortToast("已收藏");
                    }
                }
                break;
            // Same handling as the collection layout, so tapping either the layout or its image
            // collects.
            case R.id.party_learn_content_collection_img:
                if (AccountPrefs.getInstance().getUserId() == 0) {
                    showShortToast("请先登录,谢谢!");
                } else {
                    if (!contentData.isFavorite()) {
                        if (partyType == 1) {
                            collectPresenter.saveCollection(contentData.getId(), AccountPrefs.getInstance().getUserId(), 2);
                        } else if (partyType == 2) {
                            collectPresenter.saveCollection(contentData.getId(), AccountPrefs.getInstance().getUserId(), 3);
                        }
                        collectionImage.setImageResource(R.drawable.home_public_collection2);
                    } else {
                        showShortToast("已收藏");
                    }

                }
                break;
        }
    }

    @Override
    public void showCodeMessage(Integer code, String message) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showWaterfall(List<PagingQueryImageWaterfallDataData> imageWaterfall) {

    }
    @Override
    public void showError(String msg) {
        if(!StringUtils2.isEmpty(msg)){
            showShortToast(msg);
        }
    }

    @Override
    public void showWarning(String msg) {
        if(!StringUtils2.isEmpty(msg)) {
            // Only this exact warning text is toasted; every other warning is dropped without
            // feedback.
            if(msg.equals("已收藏！")){
                showShortToast(msg);
            }

        }
    }

    @Override
    public void showEmptyMessage(String msg) {
        if(!(StringUtils2.isEmpty(msg))) {
            showShortToast(msg);
        }
    }

    @Override
    public void showRefreshError(String msg) {
        if(!StringUtils2.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void showLoadError(String msg) {
        if(!StringUtils2.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void showMessage(String msg) {
        if(!StringUtils2.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    @Override
    public void showImageData(QueryImageDataData image) {
        if(image!=null){

            contentData = image;
            // Both flags start from the server's favoured state: praised drives the toggle, and
            // favourCounted records whether favouredCount already includes this user, as used by
            // the praise branch of onClick.
            praised = favourCounted = image.isFavoured();
            String content = image.getContent();
            String title = image.getTitle();
            String head = image.getHead();
            long creatTime = image.getCreateTime();
            int favourCount = image.getFavouredCount();
            int assessedCount = image.getAssessedCount();
            if(image.isFavorite()){
                collectionImage.setImageResource(R.drawable.home_public_collection2);
            }else if(!image.isFavorite()){
                collectionImage.setImageResource(R.drawable.home_public_collection);

            }
            viewsView.setText(""+image.getViewedCount());
            if(image.isFavoured()){
                praiseImage.setImageResource(R.drawable.home_public_praise_big2);
            }else if(!image.isFavoured()){
                praiseImage.setImageResource(R.drawable.home_public_praise_big);
            }
            praiseCountView.setText(""+ favourCount);
            commentCountView.setText(""+assessedCount);
            if(!StringUtils2.isEmpty(head)){
                headImage.setImageURI(Uri.parse(head));
            }
            // User type 1 sees the author's nickname and every other type the username; the "" +
            // value form prints a null as the text "null".
            if(AccountPrefs.getInstance().getUserType()==1){
                nameView.setText(""+image.getNickname());
            }else{
                nameView.setText(""+image.getUsername());
            }

            titleView.setText(""+title);
            timeView.setText(""+formatTimestamp(creatTime));
            // The body is set as HTML, then the font size is applied, and focus is turned off so
            // the editor only displays the article.
            contentEditor.setHtml(content);
            contentEditor.setEditorFontSize(13);
            contentEditor.setFocusable(false);
            // The return value is ignored; the call is made only to fill imageUrls.
            extractImageUrls(content);

        }

    }

    @Override
    public void showCommentWaterfall(List<PagingQueryImageCommentWaterfallDataData> commentWaterfall) {

    }
    @Override
    public void showUserDetail(LoginDataUserDetail user) {

    }
    @Override
    public void showAllInformation(List<QueryAllInformationDataData> allInformation) {

    }
    @Override
    public void showFollowObjects(List<QueryFollowObjectFallsDataData> followObject) {

    }
    @Override
    public void showFans(List<QueryFansFallsDataData> fans) {

    }
    @Override
    public void showCollections(List<QueryCollectionDataData> collection) {

    }
    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> lectorMessage) {

    }
}
