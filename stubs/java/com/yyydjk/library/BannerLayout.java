// Stand-in for BannerLayout (com.yyydjk banner library), written for this project from its callers; not the vendor's code.
// Shows the given image URLs one at a time, advancing every few seconds; images are loaded with UIL.
package com.yyydjk.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends FrameLayout {
    /**
     * A fixed three-second interval, whereas the library lets the autoplay interval be set.
     */
    private static final long INTERVAL_MS = 3000;

    private final List<ImageView> pages = new ArrayList<ImageView>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBannerItemClickListener onBannerItemClickListener;
    private int current;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) show((current + 1) % pages.size());
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerLayout(Context context) {
        super(context);
    }

    /**
     * The attributes go only to FrameLayout, so none of the library's own banner attributes are
     * read here.
     */
    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewUrls(List<String> urls) {
        removeAllViews();
        pages.clear();
        for (int i = 0; i < urls.size(); i++) {
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) onBannerItemClickListener.onItemClick(position);
                }
            });
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(urls.get(i), image);
            pages.add(image);
        }
        show(0);
        restart();
    }

    /** A tap on the banner lands on the page it shows. */
    @Override
    public boolean performClick() {
        return pages.isEmpty() ? super.performClick() : pages.get(current).performClick();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    /**
     * Pages are switched by visibility alone, with no swiping or indicator dots as in the
     * library's ViewPager-based banner.
     */
    private void show(int index) {
        current = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    private void restart() {
        handler.removeCallbacks(advance);
        if (isAttachedToWindow()) handler.postDelayed(advance, INTERVAL_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
