/*
 * Composes and publishes a notice made of a title, a cover image and an HTML body edited in a
 * RichEditor. Images come from a file chooser or the camera. Each one is resampled, written into
 * MediaStore, resolved back to a file path and handed to the ArticlePresenter for upload, and the
 * upload type tells the cover apart from body images. The presenter answers through the
 * NoticePublishView callbacks, which store the cover URL, insert body images, report the save
 * result and close the loading dialogs. Publishing calls saveArticle with the title, user id,
 * notice type, body and cover URL, and canPublish blocks a second save until dismissLoading runs.
 */
package com.garvalor.aimeida.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.article.ArticlePresenter;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.richeditor.FileChooserHelper;
import com.garvalor.aimeida.ui.home.richeditor.RichEditor;
import com.garvalor.aimeida.utils.Logger;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.view.home.NoticePublishView;

import java.io.File;
import java.util.HashMap;

public class HomeNoticePreviewActivity extends BaseActivity implements View.OnClickListener, NoticePublishView {

    private TextView coverEditView;
    private RichEditor editor;
    private View pickImageButton, captureButton, linkButton;
    private ImageView coverImage;
    private EditText titleEdit;
    private ArticlePresenter publisher;
    /**
     * The request codes must differ from each other so onActivityResult can tell which launch a
     * result belongs to.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 8080;
    private static final int REQUEST_PICK_FILE = 8070;
    private static final int REQUEST_PICK_COVER = 8071;
    private static final int REQUEST_PICK_IMAGE = 8090;
    /**
     * Upload type for body images; cover uploads pass 1 instead.
     */
    private static final int INSERT_IMAGE_TYPE = 2;
    /**
     * Latest editor HTML, updated on every text change and by setArticleHtml; it stays null until
     * the first change.
     */
    private String htmlContent = null;
    private String TAG = "HomeNoticePreviewActivity";
    /**
     * Under the key "picture" this holds the URI string of the most recent body image; each new
     * image replaces it.
     */
    HashMap<String, String> pictureParams = new HashMap<>();
    private String pictureUrl = null;
    /**
     * URL of the uploaded cover, set in onHeadUploaded; it must be non-empty before the
     * presenter's rewritten body can be published.
     */
    private String headUrl = null;
    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView rightText;
    private RelativeLayout publishLayout;
    /**
     * These defaults apply only when there are no extras; with extras, a missing key reads as 0
     * from Bundle.getInt.
     */
    private int noticeType = 1;
    private int noticeStatus = 3;
    /**
     * This is cleared once a save is sent and set back in dismissLoading, when the save has been
     * answered or has failed, so only one save is under way at a time.
     */
    private boolean canPublish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_preview);
        publisher = new ArticlePresenter(this, this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noticeType = bundle.getInt("type");
            noticeStatus = bundle.getInt("status");
        }
        backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.toolbar_center_iv);
        titleText.setText("公告预览");
        rightText = (TextView) findViewById(R.id.toolbar_right_iv);
        rightText.setText("发布");
        publishLayout = (RelativeLayout) findViewById(R.id.toolbar_right_iv_rl);
        publishLayout.setOnClickListener(this);
        titleEdit = (EditText) findViewById(R.id.notice_preview_title);
        coverImage = (ImageView) findViewById(R.id.notice_preview_head);
        coverEditView = (TextView) findViewById(R.id.notice_preview_edit_cover);
        coverEditView.setOnClickListener(this);
        editor = (RichEditor) findViewById(R.id.richEditor);
        // Sets left alignment, an editor height of 300 and a placeholder text.
        editor.setAlignLeft();
        editor.setEditorHeight(300);
        editor.setPlaceholder("请输入内容!");
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                htmlContent = text;
            }
        });
        pickImageButton = findViewById(R.id.button1);
        captureButton = findViewById(R.id.button2);
        linkButton = findViewById(R.id.button3);
        pickImageButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_preview_edit_cover:
                pickFile(REQUEST_PICK_COVER);
                break;
            case R.id.button1:
                pickFile(REQUEST_PICK_IMAGE);
                break;
            case R.id.button2:
                takePhoto();
                break;
            case R.id.button3:
                // Inserts a fixed link pair into the body.
                editor.insertLink("https://profile.example/user", "https://hao.360.cn/");
                break;
            case R.id.toolbar_left_iv_rl:
                showExitDialog();
                break;
            case R.id.toolbar_right_iv_rl:
                // If the body is empty, only a toast is shown and canPublish stays set, so the
                // user can fill in the body and try again.
                if (canPublish == true) {
                    String title = titleEdit.getText().toString();
                    String finish = publisher.replaceLocalImages();
                    Log.e(TAG, "title=" + title + ":finish=" + finish + ":HeadUrl=" + headUrl + ":html=" + htmlContent);
                    if (!StringUtils2.isEmpty(htmlContent)) {
                        canPublish = false;
                        // Publish the presenter's content only when title and cover are set too
                        if (!StringUtils2.isEmpty(finish) && !StringUtils2.isEmpty(title) && !StringUtils2.isEmpty(headUrl)) {
                            Logger.e(TAG, "type=" + noticeType);
                            publisher.saveArticle(title, AccountPrefs.getInstance().getUserId(), noticeType, finish, null, headUrl, null, null, 1, 1);
                        } else {
                            publisher.saveArticle(title, AccountPrefs.getInstance().getUserId(), noticeType, htmlContent, null, headUrl, null, null, 1, 1);
                        }
                        // This dialog is closed by getHtml, dismissLoading or the publish and
                        // upload callbacks.
                        getCustomDialogWithMessage("正在发布...");
                    } else {
                        showShortToast("公告内容不能为空!");
                    }
                } else {
                    showShortToast("已发布,请不要重复发布了");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and captures are ignored, and super is called for every result.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REQUEST_PICK_COVER:
                    // A null data intent is skipped silently.
                    if (null != data) {
                        Uri uri = data.getData();
                        try {
                            final String path = FileChooserHelper.getPath(this, uri);
                            final Bitmap crop_path = publisher.loadSampledBitmap(path);
                            // The sampled bitmap is inserted into MediaStore to get a content URI,
                            // which is then resolved to a file path for the upload.
                            Uri img_uri = Uri.parse(MediaStore.Images.Media.insertImage(
                                    HomeNoticePreviewActivity.this.getContentResolver(), crop_path,
                                    null, null));
                            final String realPath = FileChooserHelper.getPath(this, img_uri);
                            // The preview decodes the originally picked file, not the sampled copy
                            // that gets uploaded.
                            Bitmap bm = BitmapFactory.decodeFile(path);
                            coverImage.setImageBitmap(bm);
                            // Cover uploads pass type 1. The dialog is shown only after this
                            // request, so an exception earlier in the block leaves no dialog open
                            // and shows only the toast.
                            publisher.requestUploadToken(realPath, 1);
                            getCustomDialogWithMessage("正在上传中!");
                        } catch (Exception e) {
                            showToastById(R.string.qiniu_get_upload_file_failed);
                        }
                    }
                    break;
                case REQUEST_CAPTURE_IMAGE:
                    // The camera wrote its photo to this same path, which takePhoto passed as
                    // EXTRA_OUTPUT, so no data intent is read here.
                    final String imagePath = publisher.getTestImagePath();
                    // The photo is scaled with the 720 and 1280 arguments and saved through the
                    // presenter. It is then inserted into MediaStore and uploaded as a body image.
                    final Bitmap bitmap_f = publisher.scaleBitmap(imagePath, 720.0, 1280.0);
                    publisher.saveScaledBitmap(bitmap_f);
                    Uri uri_f = Uri.parse(MediaStore.Images.Media.insertImage(
                            HomeNoticePreviewActivity.this.getContentResolver(), bitmap_f,
                            null, null));
                    pictureParams.put("picture", uri_f.toString());
                    String realPath1 = FileChooserHelper.getPath(this, uri_f);
                    publisher.requestUploadToken(realPath1, INSERT_IMAGE_TYPE);
                    getCustomDialogWithMessage("图片上传中...");
                    break;
                case REQUEST_PICK_IMAGE:
                    // This dialog is shown before the null check and is dismissed by the upload
                    // callbacks or when preparing the image fails.
                    getProgressDialogWithMessage("图片上传中...");
                    if (null != data) {
                        Uri uri = data.getData();
                        // The URI the user picked is stored here, not the MediaStore copy made
                        // below.
                        pictureParams.put("picture", uri.toString());
                        try {
                            final String path = FileChooserHelper.getPath(this, uri);
                            final Bitmap crop_path = publisher.loadSampledBitmap(path);
                            Uri img_uri = Uri.parse(MediaStore.Images.Media.insertImage(
                                    HomeNoticePreviewActivity.this.getContentResolver(), crop_path,
                                    null, null));
                            final String realPath = FileChooserHelper.getPath(this, img_uri);
                            publisher.requestUploadToken(realPath, INSERT_IMAGE_TYPE);
                        } catch (Exception e) {
                            dismissProgressDialog();
                            showToastById(R.string.qiniu_get_upload_file_failed);
                        }
                    }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empties the cover back to a plain color and clears the body and title; it runs just before
     * the screen closes after a successful save.
     */
    private void resetEditor() {
        coverImage.setImageResource(R.color.Gainsboro);
        editor.setHtml("");
        titleEdit.setText("");
    }

    private void takePhoto() {
        // The photo goes to the presenter's test image path, which onActivityResult reads back for
        // REQUEST_CAPTURE_IMAGE.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                publisher.getTestImagePath())));
        startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);

    }

    /**
     * Asks before leaving. Confirming finishes the activity without saving anything, and
     * cancelling only closes the dialog.
     */
    protected void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认退出吗？退出编辑的所有内容都将清空!");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Wraps the file intent in a chooser. If no app can handle it, a toast is shown instead of the
     * activity crashing.
     */
    private void pickFile(int requestCode) {
        Intent chooseFile = FileChooserHelper.createFileIntent();
        Intent intent = Intent.createChooser(chooseFile,
                getString(R.string.choose_file));
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            showToastById(R.string.no_find_file);
        }
    }

    @Override
    public String getHtml() {
        // Closing the loading dialog is a side effect of the presenter reading the body.
        dismissCustomDialog();
        return htmlContent;
    }

    @Override
    public void setArticleHtml(String html) {
        htmlContent = html;
    }

    @Override
    public void onPreviewReady() {

    }

    /**
     * Called when the save has been answered or has failed. A saved notice closes the screen, and
     * one that was not saved may be published again.
     */
    @Override
    public void dismissLoading() {
        canPublish = true;
        dismissCustomDialog();
    }

    @Override
    public void onPublishResult(String result) {
        // An empty result is ignored, and the dialogs stay open. Only the exact success text
        // resets the editor and closes the screen; any other text is shown as a toast and the
        // content stays. Both dialog kinds are closed because either one may be showing.
        if (!StringUtils2.isEmpty(result)) {
            if (result.equals("保存成功！")) {
                resetEditor();
                finish();
            }
            showShortToast(result);
            dismissProgressDialog();
            dismissCustomDialog();
        }
    }


    @Override
    public void onUploadFailed(String failed) {
        // Both dialog kinds are closed, because cover and camera uploads show the custom dialog
        // while picked body images show the progress dialog.
        showShortToast("上传失败!");
        dismissProgressDialog();
        dismissCustomDialog();
    }

    @Override
    public void onUploadSuccess(String success) {
        // Only records the URL and closes the dialogs.
        pictureUrl = success;
        dismissProgressDialog();
        dismissCustomDialog();
    }

    @Override
    public void onHeadUploaded(String uploaded) {
        // Once headUrl is set, onClick can publish the presenter's rewritten body instead of the
        // raw HTML.
        headUrl = uploaded;
        Logger.e(TAG, "HeadUrl=" + headUrl);
        dismissProgressDialog();
        dismissCustomDialog();
    }

    @Override
    public void onInsertImage(String uri) {
        // A newline is appended after the URI, and "picture" is passed as the second argument.
        editor.insertImage(uri.toString() + "\n", "picture");
    }
}
