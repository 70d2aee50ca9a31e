/*
 * Pages through SelectedImages.images with a ViewPager, building one ImageView per page from each
 * item's stored bitmap. Deleting removes the current item from the shared list itself and rebuilds
 * the pages; once none remain, it returns to the release screen, as back does. The counter is
 * recomputed from the pager position and the list size after every page change or deletion.
 */
package com.garvalor.aimeida.ui.plus.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.ui.plus.DynamicReleaseActivity;
import com.garvalor.aimeida.ui.plus.dynamic.util.SelectedImages;

/**
 * 预览已选的图片，可删除当前这张，返回时回到发布界面
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private TextView positionText;// 当前第几张
    private PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        findViewById(R.id.gallery_back).setOnClickListener(this);
        findViewById(R.id.gallery_delete).setOnClickListener(this);
        positionText = (TextView) findViewById(R.id.gallery_position);
        pager = (ViewPager) findViewById(R.id.gallery_pager);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // The count is read live from the shared list, so a deletion shows up once
                // notifyDataSetChanged runs.
                return SelectedImages.images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryActivity.this);
                imageView.setImageBitmap(SelectedImages.images.get(position).getBitmap());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager destroy and recreate every page on
                // notifyDataSetChanged, so pages after a deleted one are rebuilt at their new
                // indexes.
                return POSITION_NONE;// 删除后重建各页
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        // "ID" 是在发布界面点中的那张
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
        // onPageSelected does not fire when the target is the already-current page 0, so the
        // counter is set directly here.
        showPosition();
    }

    private void showPosition() {
        positionText.setText((pager.getCurrentItem() + 1) + "/" + SelectedImages.images.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_delete:
                // Removes by index from the shared list before notifying the adapter. With 3
                // images and page 3 showing, 2 remain, the pager moves to the new last page and
                // the counter reads 2/2.
                SelectedImages.images.remove(pager.getCurrentItem());
                if (SelectedImages.images.isEmpty()) {
                    // An empty list leaves nothing to show, so the screen closes.
                    backToRelease();
                } else {
                    adapter.notifyDataSetChanged();
                    showPosition();
                }
                break;
            case R.id.gallery_back:
                backToRelease();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backToRelease();
    }

    // 发布界面打开预览时已关闭，这里重新打开
    private void backToRelease() {
        startActivity(new Intent(this, DynamicReleaseActivity.class));
        finish();
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter in step with swipes.
        showPosition();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
