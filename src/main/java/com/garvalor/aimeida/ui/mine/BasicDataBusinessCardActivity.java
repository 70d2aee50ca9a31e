/*
 * Lets a user of type 2 or 3 view and replace one uploaded image: the card URL for type 2, the
 * license URL for type 3. Tapping the image opens a file chooser; onActivityResult decodes the
 * picked file through the ImageUploader, writes the bitmap into the media store, resolves that
 * entry to a path and uploads it tagged with the user type while a progress dialog shows. Results
 * come back through the UploadCallback methods, which either show and store the new URL or close
 * the dialog with an error toast.
 */
package com.garvalor.aimeida.ui.mine;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.upload.ImageUploader;
import com.garvalor.aimeida.upload.UploadCallback;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.richeditor.FileChooserHelper;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

public class BasicDataBusinessCardActivity extends BaseActivity implements UploadCallback {

    private AccountPrefs userManager;
    /**
     * Built with this activity as both context and callback, so upload results arrive in the
     * UploadCallback methods below.
     */
    private ImageUploader cardPresenter;

    /**
     * Matched in onActivityResult to tell the chooser's result apart from other requests.
     */
    private static final int REQUEST_PICK_IMAGE = 8999;

    private RelativeLayout backLayout;
    private TextView titleText;

    private SimpleDraweeView cardImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_data_business_card);
        userManager = new AccountPrefs(this);
        cardPresenter = new ImageUploader(this, this);
        initViews();
    }

    private void initViews() {

        backLayout = (RelativeLayout) findViewById(R.id.toolbar_left_iv_rl);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleText = (TextView) findViewById(R.id.toolbar_center_iv);
        titleText.setText(R.string.mineBasicDataBusinessCard);

        cardImage = (SimpleDraweeView) findViewById(R.id.basic_data_business_card);

        // Other user types show no saved image, though tapping still opens the chooser.
        if ((AccountPrefs.getInstance().getUserType() == 2)) {
            if (!StringUtils2.isEmpty(AccountPrefs.getInstance().getUserDetail().getCard())) {
                cardImage.setImageURI(Uri.parse(AccountPrefs.getInstance().getUserDetail().getCard()));
            }
        } else if ((AccountPrefs.getInstance().getUserType() == 3)) {
            if (!StringUtils2.isEmpty(AccountPrefs.getInstance().getUserDetail().getLicense())) {
                cardImage.setImageURI(Uri.parse(AccountPrefs.getInstance().getUserDetail().getLicense()));
            }
        }

        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage(REQUEST_PICK_IMAGE);
            }
        });
    }

    private void pickImage(int requestCode) {
        // Wrapping the file intent in a chooser lets the user pick the app; when no app can handle
        // it, a toast is shown instead.
        Intent getContentIntent = FileChooserHelper.createFileIntent();
        Intent intent = Intent.createChooser(getContentIntent, getString(R.string.choose_file));
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            showToastById(R.string.no_find_file);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        Uri imageUri = data.getData();
                        try {
                            String originPath = FileChooserHelper.getPath(BasicDataBusinessCardActivity.this, imageUri);
                            ContentResolver resolver = getContentResolver();
                            // The picked image is decoded sampled and inserted into the media
                            // store, and the upload uses that new entry's path rather than the
                            // original file.
                            Bitmap bitmap = cardPresenter.decodeSampledBitmap(originPath);
                            Uri reshapeImageUri = Uri.parse(MediaStore.Images.Media.insertImage(resolver, bitmap, null, null));
                            String uploadPicturePath = FileChooserHelper.getPath(BasicDataBusinessCardActivity.this, reshapeImageUri);
                            // Types 2 and 3 are sent as the strings "2" and "3"; for other types
                            // nothing is uploaded and no dialog opens.
                            if ((AccountPrefs.getInstance().getUserType() == 2)) {
                                cardPresenter.uploadImage(uploadPicturePath, "2");
                            } else if ((AccountPrefs.getInstance().getUserType() == 3)) {
                                cardPresenter.uploadImage(uploadPicturePath, "3");
                            }
                            // The dialog closes in onImageUrl with a non-empty url or in the
                            // failure callbacks.
                            if ((AccountPrefs.getInstance().getUserType() == 2) || (AccountPrefs.getInstance().getUserType() == 3)) {
                                getProgressDialogWithMessage("正在上传中!");
                            }
                        } catch (Exception e) {
                            // Any exception along this chain, from path lookup through the media
                            // store insert to starting the upload, ends in this same toast.
                            showToastById(R.string.qiniu_get_upload_file_failed);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Called for every request and result code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTokenFailure(String message) {
        dismissProgressDialog();
        showShortToast(message);
    }

    @Override
    public void onSuccess(String url) {

    }

    @Override
    public void onUploadFailure(String responseString) {
        dismissProgressDialog();
        showShortToast(responseString);
    }

    @Override
    public void onKeyReady(String url) {

    }

    @Override
    public void onImageUrl(String url) {
        // An empty URL is ignored and the progress dialog stays open; a non-empty one is shown,
        // saved with setCard for either user type, and closes both dialogs.
        if (!StringUtils2.isEmpty(url)) {
            cardImage.setImageURI(url);
            userManager.setCard(url);
            showShortToast("上传成功!");
            dismissProgressDialog();
            dismissCustomDialog();
        }
    }
}
