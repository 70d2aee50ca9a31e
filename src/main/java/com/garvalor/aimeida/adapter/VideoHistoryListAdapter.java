/*
 * Binds watched video records to history rows. Title and completion time text are set directly,
 * and the cover image is loaded into a Fresco view only when a cover URL is present.
 */
package com.garvalor.aimeida.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.entity.responsedata.VideoInfo;
import com.garvalor.aimeida.utils.StringUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VideoHistoryListAdapter extends BaseQuickAdapter<VideoInfo> {

    public VideoHistoryListAdapter(List<VideoInfo> data) {
        super(R.layout.item_video_history_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {

        helper.setText(R.id.video_list_title, item.getTitle())
                .setText(R.id.video_list_edit_last_time, item.getDoneTimeText());

        // An empty or missing cover URL clears the image view.
        if (!StringUtils2.isEmpty(item.getCoverUrl())) {
            Uri uri = Uri.parse(item.getCoverUrl());
            SimpleDraweeView draweeView = helper.getView(R.id.video_list_image);
            draweeView.setImageURI(uri);
        } else {
            SimpleDraweeView draweeView = helper.getView(R.id.video_list_image);
            // A null Uri is set explicitly because rows are recycled; otherwise the cover of a
            // previously bound video would stay visible.
            draweeView.setImageURI((Uri) null);
        }
    }
}
