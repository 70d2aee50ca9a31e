/*
 * Binds a list of strings to BaseQuickAdapter rows, writing each string into the content text view
 * of the about-us item layout.
 */
package com.garvalor.aimeida.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvalor.aimeida.R;

import java.util.List;

public class AboutUsListAdapter extends BaseQuickAdapter<String> {


    public AboutUsListAdapter(List<String> data) {
        super(R.layout.item_about_us_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.about_us_list_content, item);
    }
}
