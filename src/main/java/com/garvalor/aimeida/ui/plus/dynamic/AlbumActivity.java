/*
 * Lists device images by querying MediaStore for file paths, lets the user toggle up to MAX_IMAGES
 * of them, and writes the result into the shared SelectedImages.images list. The working selection
 * is a list of paths, seeded from SelectedImages so that earlier picks appear checked. The shared
 * list is left untouched until done is pressed. Done, cancel and back each relaunch the release
 * screen and finish this one.
 */
package com.garvalor.aimeida.ui.plus.dynamic;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.ui.plus.DynamicReleaseActivity;
import com.garvalor.aimeida.ui.plus.dynamic.util.ImageItem;
import com.garvalor.aimeida.ui.plus.dynamic.util.SelectedImages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 相册：列出手机里的图片，勾选（最多9张）后回到发布界面
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int MAX_IMAGES = 9;
    private List<String> paths = new ArrayList<String>();// 手机里的图片
    private List<String> checked = new ArrayList<String>();// 勾选的图片
    private Button doneButton;
    private AlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        findViewById(R.id.album_cancel).setOnClickListener(this);
        doneButton = (Button) findViewById(R.id.album_done);
        doneButton.setOnClickListener(this);
        // 已选的图片（含拍照的）先勾上
        for (ImageItem item : SelectedImages.images) {
            // Seeding with every selected path means earlier picks count toward the limit, so the
            // total across visits stays within MAX_IMAGES.
            checked.add(item.getImagePath());
        }
        // Only the DATA column is fetched, which holds file paths; sorting by DATE_ADDED DESC puts
        // the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView gridView = (GridView) findViewById(R.id.album_grid);
        adapter = new AlbumAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        updateDoneText();
    }

    private void updateDoneText() {
        doneButton.setText("完成(" + checked.size() + "/" + MAX_IMAGES + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        // A checked path can be unchecked even at the limit, because the limit blocks only new
        // additions.
        if (checked.contains(path)) {
            checked.remove(path);
        } else if (checked.size() >= MAX_IMAGES) {
            showShortToast("最多选择" + MAX_IMAGES + "张图片");
        } else {
            checked.add(path);
        }
        // Redraws the grid so the check boxes match checked.
        adapter.notifyDataSetChanged();
        updateDoneText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_done:
                // 去掉取消勾选的，保留仍勾选的（拍照的图片不在相册里，一直勾选），再加上新勾选的
                Iterator<ImageItem> it = SelectedImages.images.iterator();
                while (it.hasNext()) {
                    // checked.remove both tests for a path and consumes it, so after this loop
                    // checked holds only the new picks, which the next loop appends. For example,
                    // selected [A,B] with checked [B,C] drops A, keeps B and adds C.
                    if (!checked.remove(it.next().getImagePath())) {
                        it.remove();
                    }
                }
                for (String path : checked) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    // The thumbnail is decoded once here and stored, so later screens draw the
                    // stored bitmap.
                    item.setBitmap(thumbnail(path));
                    SelectedImages.images.add(item);
                }
                backToRelease();
                break;
            case R.id.album_cancel:
                backToRelease();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backToRelease();
    }

    // 发布界面打开相册时已关闭，这里重新打开
    private void backToRelease() {
        startActivity(new Intent(this, DynamicReleaseActivity.class));
        finish();
    }

    // 按比例缩小到约200像素宽高
    private static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        // The larger side is divided by 200. A 4000×3000 image gives 20; the decoder rounds that
        // down to the power of two 16, for about 250×187.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Both the image and the check box are set on every call, so a
            // reused view carries no stale state.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_album_image, parent, false);
            }
            ((ImageView) convertView.findViewById(R.id.album_item_image)).setImageBitmap(thumbnail(paths.get(position)));
            ((CheckBox) convertView.findViewById(R.id.album_item_check)).setChecked(checked.contains(paths.get(position)));
            return convertView;
        }
    }
}
