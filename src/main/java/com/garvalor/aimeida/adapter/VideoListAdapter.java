/*
 * Binds video entries to list rows showing title, view count, optional price, cover image and a
 * relative edit time. Each optional field is either set or explicitly cleared, so recycled rows
 * never keep values from an earlier item.
 */
package com.garvalor.aimeida.adapter;

import android.net.Uri;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;
import com.garvalor.aimeida.utils.StringUtils2;
import com.garvalor.aimeida.utils.TimeFormatter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoInfo> {


    public VideoListAdapter(List<VideoInfo> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {

        // The view count goes through String.valueOf so setText receives text rather than a
        // resource id.
        helper.setText(R.id.video_list_title, item.getTitle())
                .setText(R.id.video_list_like_num, String.valueOf(item.getViewedCount()));

        // Price is written only when positive. Zero or negative clears the price view.
        if (item.getPrice() > 0) {
            TextView priceView = helper.getView(R.id.video_list_price);
            priceView.setText(String.valueOf(item.getPrice()));
        } else {
            helper.setText(R.id.video_list_price, "");
        }
        if (!StringUtils2.isEmpty(item.getCoverUrl())) {
            Uri uri = Uri.parse(item.getCoverUrl());
            SimpleDraweeView draweeView = helper.getView(R.id.video_list_image);
            draweeView.setImageURI(uri);
        } else {
            ((SimpleDraweeView) helper.getView(R.id.video_list_image)).setImageURI((Uri) null);
        }

        // Whether a time is shown depends on the done-time text, but the value displayed is
        // formatted from the numeric done time.
        if (!StringUtils2.isEmpty(item.getDoneTimeText())) {
            TextView editTime = helper.getView(R.id.video_list_edit_last_time);
            // Integer division by 1000 drops the last three digits before TimeFormatter builds the
            // relative text, for example 1500000000123 becomes 1500000000.
            editTime.setText(TimeFormatter.formatRelativeTime(item.getDoneTime() / 1000));
        } else {
            helper.setText(R.id.video_list_edit_last_time, "");
        }
    }
}
