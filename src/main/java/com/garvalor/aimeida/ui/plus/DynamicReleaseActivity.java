/*
 * Lets the user compose a circle post from text and up to nine pictures, upload the pictures, then
 * save the post. The chosen pictures live in the shared static SelectedImages.images list, and a
 * grid renders them with one extra "add" cell that opens a popup offering the camera, the album
 * screen or cancel. On send, each picture path collected while the grid rendered is copied into
 * the media store, uploaded, and the returned key is collected in onKeyReady. Once the number of
 * keys equals the number of distinct paths, the post is saved through CircleFriendsApi. A notice
 * of "保存成功！" then clears the selection and restarts MainActivity. Draft text is parked in
 * AccountPrefs whenever this screen finishes to open the album or gallery, and is restored when
 * the screen is recreated.
 */
package com.garvalor.aimeida.ui.plus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleCommentFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.PagingQueryCircleFallsDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryCircleDataData;
import com.garvalor.aimeida.bean.common.circlefriends.QueryMineCircleFallsDataData;
import com.garvalor.aimeida.circle.CircleCallback;
import com.garvalor.aimeida.circle.CircleFriendsApi;
import com.garvalor.aimeida.upload.ImageUploader;
import com.garvalor.aimeida.upload.UploadCallback;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.session.AppManager;
import com.garvalor.aimeida.ui.home.MainActivity;
import com.garvalor.aimeida.ui.home.richeditor.FileChooserHelper;
import com.garvalor.aimeida.ui.plus.dynamic.AlbumActivity;
import com.garvalor.aimeida.ui.plus.dynamic.GalleryActivity;
import com.garvalor.aimeida.ui.plus.dynamic.util.ImageItem;
import com.garvalor.aimeida.ui.plus.dynamic.util.ImageSaver;
import com.garvalor.aimeida.ui.plus.dynamic.util.ActivityStack;
import com.garvalor.aimeida.ui.plus.dynamic.util.ActivityRegistry;
import com.garvalor.aimeida.ui.plus.dynamic.util.SelectedImages;
import com.garvalor.aimeida.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for both the upload callbacks (keys, upload and token failures) and the
 * circle callbacks (save notices, failures), so every network result returns to this class.
 */
public class DynamicReleaseActivity extends BaseActivity implements View.OnClickListener, UploadCallback, CircleCallback {

    private GridView gridView;
    private TextView sendText;
    private TextView cancelText;
    /**
     * Static, so it is reachable without an instance; it is decoded again on every onCreate.
     */
    public static Bitmap addPicBitmap;
    private EditText contentInput;
    private PopupWindow popupWindow = null;
    private View rootView;
    private LinearLayout popupLayout;
    private ImageGridAdapter imageAdapter;
    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private final String TAG = "DynamicReleaseActivity";

    private CircleFriendsApi publishPresenter;
    private AccountPrefs draftStore;
    private ImageUploader uploadPresenter;
    /**
     * Filled by getView each time it renders an image cell, so the same path can appear several
     * times; uploadSelectedImages removes the repeats.
     */
    private List<String> imagePaths = new ArrayList<String>();
    /**
     * Upload keys collected by onKeyReady; its size is compared with singlePath to decide when
     * every upload has answered.
     */
    ArrayList<String> urlList = new ArrayList<>();

    /**
     * Distinct image paths to upload, built from imagePaths; its size is the number of keys
     * onKeyReady waits for.
     */
    private ArrayList singlePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityRegistry.register(this);
        // Both this bitmap and the activity's registration in ActivityStack must be in place
        // before views are built, because onKeyDown walks ActivityStack to finish screens.
        addPicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);
        ActivityStack.activities.add(this);

        rootView = getLayoutInflater().inflate(R.layout.activity_dynamic_release, null);
        setContentView(rootView);

        publishPresenter = new CircleFriendsApi(this, this);

        draftStore = new AccountPrefs(this);
        uploadPresenter = new ImageUploader(this, this);
        singlePath = new ArrayList();
        initViews();
    }

    public void initViews() {
        cancelText = (TextView) findViewById(R.id.toolbar_left_iv);
        cancelText.setOnClickListener(this);
        cancelText.setText("取消");
        sendText = (TextView) findViewById(R.id.toolbar_right_iv);
        sendText.setOnClickListener(this);
        sendText.setText("发送");
        contentInput = (EditText) findViewById(R.id.dynamic_release_input);
        // The text stored when the album or the gallery finished this screen comes back once.
        contentInput.setText(draftStore.getDynamicReleaseInput());
        draftStore.setDynamicReleaseInput("");
        popupWindow = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so the focusable, outside-touchable popup can be dismissed
        // by touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button getPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        getPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is saved before leaving, because this screen finishes and a new
                // instance restores the text in initViews.
                draftStore.setDynamicReleaseInput(contentInput.getText().toString());
                Intent intent = new Intent(DynamicReleaseActivity.this, AlbumActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                popupWindow.dismiss();
                popupLayout.clearAnimation();
                // Finishing here means a new instance of this screen is created on return, and
                // that instance re-reads the draft and the shared image list.
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupLayout.clearAnimation();
            }
        });
        gridView = (GridView) findViewById(R.id.noScrollgridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter(this);
        // The first refresh runs on a background thread and only posts a redraw, so the grid's
        // first draw still uses the current size of the shared list.
        imageAdapter.refresh();
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions 0 to size-1 are images and position size is the add cell; with 3
                // images, tapping position 3 opens the popup and tapping 0 to 2 opens the gallery
                // at that index.
                if (position == SelectedImages.images.size()) {
                    popupLayout.startAnimation(AnimationUtils.loadAnimation(DynamicReleaseActivity.this, R.anim.activity_translate_in));
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                } else {
                    draftStore.setDynamicReleaseInput(contentInput.getText().toString());
                    Intent intent = new Intent(DynamicReleaseActivity.this, GalleryActivity.class);
                    // The gallery receives the string "1" under "position" and the tapped index
                    // under "ID".
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    startActivity(intent);
                    finish();
                }

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                SelectedImages.images.clear();
                // The selection is cleared so the next compose screen starts with an empty grid.
                contentInput.setText(" ");
                finish();
                break;
            case R.id.toolbar_right_iv:

                // A count of 1 means only the add cell is shown, which means no image is selected;
                // with 9 images the count is 9, so the check still passes.
                if (contentInput.getText().toString().equals("") || gridView.getCount() == 1) {
                    showShortToast("输入内容不能为空或图片选择不能为空!");
                } else {
                    // The progress dialog is shown after uploads start and is dismissed only by a
                    // failure callback or by the successful save notice.
                    uploadSelectedImages();
                    getCustomDialogWithMessage("正在发布...");
                }
                break;
            default:
                break;
        }
    }


    private void uploadSelectedImages() {
        // Keys from any earlier send are dropped so the size comparison in onKeyReady starts from
        // zero.
        urlList.clear();
        // Repeated paths from imagePaths are skipped, so each picture is uploaded once; paths
        // already in singlePath stay there.
        for (String path : imagePaths) {
            if (!singlePath.contains(path)) {
                singlePath.add(path);
            }
        }
        for (int i = 0; i < singlePath.size(); i++) {
            Logger.e(TAG, "singlePath = " + singlePath.get(i).toString());
            // The picture is decoded at reduced size, inserted into the media store as a new
            // image, and the returned content URI is resolved back to a file path, so the uploaded
            // file is that new copy rather than the original.
            String path = FileChooserHelper.getPath(this, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), uploadPresenter.decodeSampledBitmap(singlePath.get(i).toString()), null, null)));
            // Each upload answers asynchronously through onKeyReady or onUploadFailure; the loop
            // does not wait between uploads.
            uploadPresenter.uploadImageWithPrefix(path, "2", "zone");


        }
    }


    private void publishDynamic(ArrayList list) {
        Log.e(TAG, "----------------------------------------------");
        long userId = draftStore.getUserId();
        String content = contentInput.getText().toString();
        Logger.e(TAG, "urlList=" + list.toString() + " content =" + content);
        // The list passed in is the collected upload keys, and the user id comes from the stored
        // account preferences.
        publishPresenter.saveCircle(userId, content, list, 1, 1);

    }


    @Override
    public void onFailure(String failure) {
        showShortToast(failure);
        dismissCustomDialog();
    }

    @Override
    public void onNotice(String notice) {
        Logger.e(TAG, "circleSuccess msg = " + notice);
        Bundle data = new Bundle();
        // Only this exact notice text counts as success; any other notice is only logged and
        // leaves the progress dialog open.
        if (notice.equals("保存成功！")) {
            showShortToast("发布成功!");
            dismissCustomDialog();
            SelectedImages.images.clear();
            contentInput.setText(" ");
            // Every managed activity is closed before MainActivity is started with mainType 1, so
            // the user lands on a fresh main screen.
            AppManager.getInstance().finishAllActivities();
            data.putInt("mainType", 1);
            startActivityWithExtras(MainActivity.class, data);
        }
    }

    @Override
    public void onToast(String msg) {
        // The server message is ignored and a fixed failure text is shown instead.
        showShortToast("保存失败!");
        dismissCustomDialog();
    }

    @Override
    public void onPraiseResult(int position, String msg) {
    }

    @Override
    public void onSuccess(String success) {
        showShortToast(success);
    }

    @Override
    public void onTokenFailure(String failure) {
        showShortToast("上传错误!");
        dismissCustomDialog();
    }

    @Override
    public void onImageUrl(String url) {
    }

    @Override
    public void onUploadFailure(String failure) {
        showShortToast(failure);
        dismissCustomDialog();
    }

    @Override
    public void onKeyReady(String key) {
        urlList.add(key);
        Logger.e(TAG, "urlList.size() = " + urlList.size() + "singlePath.size()=" +singlePath.size());
        // Publish once every selected image has been uploaded
        if (urlList.size() == singlePath.size()) {
            publishDynamic(urlList);
        }
    }

    @Override
    public void onPagingFalls(List<PagingQueryCircleFallsDataData> fallsDataDatas) {
    }


    @Override
    public void onCommentFalls(List<PagingQueryCircleCommentFallsDataData> comment) {
    }

    @Override
    public void onMineFalls(List<QueryMineCircleFallsDataData> mineFallsDataData) {
    }


    @Override
    public void onCircleData(QueryCircleDataData mDataData) {
    }


    /**
     * Returns an empty string for null and the unchanged input otherwise; the loop reads
     * characters without affecting the result.
     */
    public String nullToEmpty(String input) {
        String result = null;
        if (input == null) {
            result = "";
        } else {
            for (int i = input.length() - 1; i > 0; i--) {
                input.charAt(i);
            }
            result = input;
        }

        return result;
    }

    @SuppressLint("HandlerLeak")
    public class ImageGridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private boolean loading;
        /**
         * Stored and returned only; getView does not use it.
         */
        private int selectedPosition = -1;
        private boolean refreshing = false;

        public ImageGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public void refresh() {
            startLoadingThread();
        }

        @Override
        public int getCount() {
            // One extra cell for the add button until nine images are chosen: 0 images give 1
            // cell, 8 give 9, and 9 give 9 with no add cell.
            return SelectedImages.images.size() == 9 ? 9 : SelectedImages.images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Recycled cells reuse the ViewHolder stored in the tag, so findViewById runs only
            // once per new cell.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cell after the last selected image is the "add picture" button
            if (position == SelectedImages.images.size()) {

                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));
                if (position == 9) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                // Rendering an image cell is also what records its path for upload, so only cells
                // the grid has drawn can be uploaded.
                imagePaths.add(SelectedImages.images.get(position).getImagePath());
                holder.imageView.setImageBitmap(SelectedImages.images.get(position).getBitmap());
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView imageView;
        }

        /**
         * Created with the no-argument constructor while the adapter is built in onCreate, so its
         * messages run on the main thread, where notifyDataSetChanged is allowed.
         */
        Handler refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The redraw is skipped only while refreshing is true; it starts as false.
                        if (!refreshing) {
                            imageAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

        public void startLoadingThread() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both branches post the same redraw message; when the two differ,
                    // SelectedImages.count is moved one step closer to the list size before the
                    // post.
                    if (SelectedImages.count == SelectedImages.images.size()) {
                        Message message = new Message();
                        message.what = 1;
                        refreshHandler.sendMessage(message);
                    } else {
                        SelectedImages.count++;
                        Message message = new Message();
                        message.what = 1;
                        refreshHandler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onRestart() {
        Logger.e(TAG, "8888888888888888");
        // Redraws the grid when the user returns to this still-existing screen, for example after
        // the camera.
        imageAdapter.refresh();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps onKeyDown and ActivityRegistry from holding this destroyed
        // screen.
        ActivityStack.activities.remove(this);
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }

    public void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImageItem imageItem;
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // A camera result is ignored once nine images are chosen, which keeps the grid
                // within the nine cells getCount allows.
                if (SelectedImages.images.size() < 9) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The current time in milliseconds becomes the file name, so each capture
                        // gets its own file.
                        String fileName = String.valueOf(System.currentTimeMillis());
                        // Without an output location, the camera returns a small thumbnail bitmap
                        // under the "data" extra, and that bitmap is what gets shown and saved.
                        Bitmap bm = (Bitmap) data.getExtras().get("data");
                        String path = ImageSaver.saveBitmap(bm, fileName);
                        // If saving fails, no item is added, because the upload step needs a file
                        // path for each image.
                        if (path == null) {
                            showToastById(R.string.save_fail);
                            break;
                        }
                        imageItem = new ImageItem();
                        imageItem.setBitmap(bm);
                        // The saved file's path is what gets uploaded on publishing.
                        imageItem.setImagePath(path);
                        SelectedImages.images.add(imageItem);
                    }
                }
                break;
            default:
                break;
        }

    }

    // Back closes every tracked activity and exits the process
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Null entries are skipped.
            for (int i = 0; i < ActivityStack.activities.size(); i++) {
                if (ActivityStack.activities.get(i) != null) {
                    ActivityStack.activities.get(i).finish();
                }
            }
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
