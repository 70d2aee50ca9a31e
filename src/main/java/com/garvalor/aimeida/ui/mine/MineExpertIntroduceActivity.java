/*
 * Lets the user build an expert introduction from a name, an introduction text and a cropped head
 * image, and save it. Tapping the head starts image selection; the picked image comes back in
 * onActivityResult and is cropped into tempDir. The crop result is uploaded, and onKeyReady stores
 * the returned key in headUrl and previews it. The confirm button saves only when name, intro and
 * headUrl are all non-empty. A save-success message in showWarning opens BasicDataActivity and
 * closes this screen. tempDir is removed in onDestroy.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.user.QueryAllInformationDataData;
import com.garvalor.aimeida.bean.common.user.QueryCollectionDataData;
import com.garvalor.aimeida.bean.common.user.QueryFansFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryFollowObjectFallsDataData;
import com.garvalor.aimeida.bean.common.user.QueryLectorMessageDataData;
import com.garvalor.aimeida.bean.start.LoginDataUserDetail;
import com.garvalor.aimeida.upload.ImageUploader;
import com.garvalor.aimeida.upload.UploadCallback;
import com.garvalor.aimeida.network.user.UserApi;
import com.garvalor.aimeida.network.user.UserView;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.richeditor.FileChooserHelper;
import com.garvalor.aimeida.ui.mine.crop.ImageCropper;
import com.garvalor.aimeida.ui.mine.crop.util.FileUtil;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * use:专家简介
 */
public class MineExpertIntroduceActivity extends BaseActivity implements View.OnClickListener,UploadCallback,UserView{

    private RelativeLayout toolbarLeftLayout;
    private TextView titleText;
    private RelativeLayout rightLayout;
    private TextView rightText;
    private SimpleDraweeView headImage;
    private EditText nameInput;
    private EditText introInput;
    /**
     * Uploads the cropped head image and reports back through the UploadCallback methods of this
     * class.
     */
    private ImageUploader uploadPresenter;
    /**
     * Saves the introduction and reports the outcome through the UserView methods of this class.
     */
    private UserApi savePresenter;
    private final String TAG="MineExpertIntroduceActivity";
    /**
     * Storage key of the uploaded head with a thumbnail query appended, set in onKeyReady. It is
     * null until an upload reports a key, and while null, saving is refused.
     */
    private String headUrl=null;
    private long orgId=0;
    /**
     * Created in initViews and deleted with all its contents in onDestroy.
     */
    private File tempDir;


    private static final int FILE_PICK_REQUEST = 8868;
    private static final int ALBUM_REQUEST = 8869;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_expert_introduce);
        savePresenter=new UserApi(this,this);
        uploadPresenter=new ImageUploader(MineExpertIntroduceActivity.this,this);
        initViews();
    }

    private void initViews() {


        Bundle bundle = getIntent().getExtras();

        if (bundle!=null){

            // getLong yields 0 when the key is absent, matching the field's initial value.
            this.orgId=bundle.getLong("orgId");
        }
        //  标题栏
        toolbarLeftLayout = (RelativeLayout)findViewById(R.id.toolbar_left_iv_rl);
        toolbarLeftLayout.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.toolbar_center_iv);
        titleText.setText("行家简介");

        rightText = (TextView)findViewById(R.id.toolbar_right_iv);
        rightText.setText("确定");

        rightLayout = (RelativeLayout)findViewById(R.id.toolbar_right_tv_rl);
        rightLayout.setOnClickListener(this);

        headImage = (SimpleDraweeView)findViewById(R.id.expert_introduce_head);
        headImage.setOnClickListener(this);
        nameInput = (EditText)findViewById(R.id.expert_introduce_name);
        introInput = (EditText)findViewById(R.id.expert_introduce_input);


        // Crop destinations are written here, in the app's own cache.
        tempDir=new File(getExternalCacheDir(),"Temp1");
        // Created only when absent, so an existing directory and its files are reused.
        if(!tempDir.exists()){
            tempDir.mkdirs();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.expert_introduce_head:
                // Starts image selection; the chosen image returns through onActivityResult.
                ImageCropper.chooseImage(this);

                break;
            case R.id.toolbar_left_iv_rl:

                finish();
                break;
            case R.id.toolbar_right_tv_rl:


                String name = nameInput.getText().toString();
                String intro = introInput.getText().toString();

                // Saving needs a non-empty name, a non-empty intro and an uploaded head; otherwise
                // only a toast appears.
                if (!StringUtils2.isEmpty(name)&&!StringUtils2.isEmpty(intro)&&!StringUtils2.isEmpty(headUrl)){


                    // The outcome arrives through the UserView callbacks, and the success text is
                    // acted on in showWarning.
                    savePresenter.addLectorMessage(name,intro,AccountPrefs.getInstance().getUserId(),null,headUrl);
                }else {
                    showShortToast("内容为空,请检查!");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Launches the file chooser to choose an file
     */
    private void chooseFile(int requestCode){
        // Wraps the helper's file intent in a system chooser; when no app can handle it, a toast
        // is shown instead of the exception propagating.
        Intent checkGetIntent = FileChooserHelper.createFileIntent();
        Intent intent = Intent.createChooser(checkGetIntent, getString(R.string.choose_file));
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            showToastById(R.string.no_find_file);
        }
    }

    @Override
    public void showError(String info) {

        if (!StringUtils2.isEmpty(info)){

            showShortToast(info);
        }
    }

    @Override
    public void showWarning(String info) {
        if (!StringUtils2.isEmpty(info)){

            showShortToast(info);
            // Only this exact success text triggers navigation. BasicDataActivity receives the
            // typed name and the full image address, built by prefixing the host to headUrl, and
            // this screen then finishes.
            if (info.equals("保存成功！")){

                Bundle bundle = new Bundle();
                bundle.putString("expertIntroduceName",nameInput.getText().toString());
                bundle.putString("headUri","http://images.example/"+headUrl);
                startActivityWithExtras(BasicDataActivity.class,bundle);

                finish();
            }

        }
    }

    @Override
    public void showMessage(String info) {
        if (!StringUtils2.isEmpty(info)){

            showShortToast(info);

        }
    }

    /**TODO 未使用**/
    @Override
    public void showUserDetail(LoginDataUserDetail userMessage) {

    }

    /**TODO 未使用**/
    @Override
    public void showAllInformation(List<QueryAllInformationDataData> allInformationData) {

    }

    /**TODO 未使用**/
    @Override
    public void showFollowObjects(List<QueryFollowObjectFallsDataData> followFallsData) {

    }

    /**TODO 未使用**/
    @Override
    public void showFans(List<QueryFansFallsDataData> fansData) {

    }

    /**TODO 未使用**/
    @Override
    public void showCollections(List<QueryCollectionDataData> collectionDataDatas) {

    }

    /**TODO 未使用**/
    @Override
    public void showLectorMessages(List<QueryLectorMessageDataData> lectorMessageData) {

    }

    @Override
    public void onTokenFailure(String info) {
        if (!StringUtils2.isEmpty(info)){

            showShortToast(info);
        }
    }

    /**
     * The parameter shadows the headUrl field, so this only toasts the received text and leaves
     * the field unchanged; the field is set in onKeyReady.
     */
    @Override
    public void onSuccess(String headUrl) {
        if (!StringUtils2.isEmpty(headUrl)){

            showShortToast(headUrl);
        }
    }

    @Override
    public void onUploadFailure(String info) {
        if (!StringUtils2.isEmpty(info)){

            showShortToast(info);
        }
    }

    /**
     * headUrl keeps the key plus the thumbnail query but no host. The host is prefixed here for
     * the preview and again in showWarning. For example, key k gives headUrl "k" plus the query
     * and a preview of host plus "k" plus the query.
     */
    @Override
    public void onKeyReady(String key) {
        if (!StringUtils2.isEmpty(key)){

            headUrl = key+"?imageMogr2/thumbnail/!200x200r";

            headImage.setImageURI(Uri.parse("http://images.example/"+key+"?imageMogr2/thumbnail/!200x200r"));
            Logger.error(TAG,"headUri="+headUrl);
        }
    }

    /**TODO 未使用**/
    @Override
    public void onImageUrl(String photoUrl) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are acted on only for RESULT_OK, so a cancelled pick or crop does
        // nothing. With 9162 the returned data URI is cropped; with 6709 the crop result is
        // handled.
        if(resultCode == RESULT_OK){
           if(requestCode == 9162){
                startCrop(data.getData());
            }else if(requestCode == 6709){
                onCropResult(resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 剪切头像
    private void startCrop(Uri uri) {
        // Each crop gets a new file named after the directory, an underscore and the current
        // millisecond time, so repeated crops write separate files.
        String imgName = tempDir.getName()+"_"+String.valueOf(System.currentTimeMillis());
        Uri desUri=Uri.fromFile(new File(tempDir,imgName));
        ImageCropper cropper=new ImageCropper(uri);
        cropper.setOutput(desUri).setFreeAspect(false).start(this);
    }
    private void onCropResult(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // 取得裁剪后图片的真实路径并上传
            String path = FileChooserHelper.getPath(this, ImageCropper.getOutputUri(intent));
            // The "4" and "teacher" arguments go to the uploader as given; the resulting key comes
            // back in onKeyReady.
            uploadPresenter.uploadImageWithPrefix(path, "4", "teacher");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and removes the temp directory with every crop file in it,
        // including the one already uploaded.
        if(tempDir.exists()) FileUtil.deleteRecursively(tempDir);
    }
}
