/*
 * Shows a full-screen pager of images. onCreate reads the URL list and the starting index from the
 * Intent. The inner adapter builds one Fresco SimpleDraweeView per page, fitted inside the screen,
 * and removes it when the pager drops that page.
 */
package com.garvalor.aimeida.ui.circle;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;

import java.util.ArrayList;

/**
 * 图片放大：全屏显示一条动态的图片，左右滑动切换。
 * Extras: "enlargeImage" the image URLs, "position" the index of the tapped image to start at.
 */
public class PictureDisplayActivity extends BaseActivity {

    private ViewPager viewPager;
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture_display);
        imageUrls = getIntent().getStringArrayListExtra("enlargeImage");
        // A missing extra becomes an empty list, so the adapter's size and get calls never see
        // null and the pager simply shows no pages.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        viewPager = (ViewPager) findViewById(R.id.picture_display_pager);
        viewPager.setAdapter(new PicturePagerAdapter());
        // ViewPager clamps the index to the pages that exist, so a position of 5 with 3 images
        // opens the last one, and an empty list ignores the call.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /**
     * 每页一张图片，按比例缩放到屏幕内
     */
    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(PictureDisplayActivity.this);
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            imageView.setImageURI(Uri.parse(imageUrls.get(position)));
            // The view is added to the container before it is returned, and destroyItem later
            // removes this same object.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not recycled: a page that is built again creates a new view and loads its
            // image again.
            container.removeView((View) object);
        }
    }
}
