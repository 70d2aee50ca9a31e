/*
 * Binds cooperation config entries to list rows. Each row shows the entry's message type text and
 * loads its background image URL into a Fresco drawee view.
 */
package com.garvalor.aimeida.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.entity.responsedata.CooperationConfigData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CooperationListAdapter extends BaseQuickAdapter<CooperationConfigData> {


    public CooperationListAdapter(List<CooperationConfigData> data) {
        super(R.layout.item_cooperation_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CooperationConfigData item) {

        helper.setText(R.id.cooperation_list_content, item.getMessageTypeText());
        // The background URL string is parsed into a Uri so SimpleDraweeView can fetch and display
        // it.
        Uri uri = Uri.parse(item.getBackgroundImageUrl());
        SimpleDraweeView draweeView = helper.getView(R.id.cooperation_list_background);
        draweeView.setImageURI(uri);
    }
}
