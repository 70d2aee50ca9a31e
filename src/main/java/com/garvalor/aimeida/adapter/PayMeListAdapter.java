/*
 * Binds payment records to rows of the message pay layout, showing each record's body, creation
 * time text and total amount.
 */
package com.garvalor.aimeida.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.entity.responsedata.PayMeData;

import java.util.List;

public class PayMeListAdapter extends BaseQuickAdapter<PayMeData> {

    public PayMeListAdapter(List<PayMeData> data) {
        super(R.layout.item_message_pay_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayMeData item) {

        // Appending an empty string turns the total amount into text, so setText gets a
        // CharSequence and never treats the number as a resource id.
        helper.setText(R.id.message_pay_list_content, item.getBody())
                .setText(R.id.message_pay_list_time, item.getCreateTimeText())
                .setText(R.id.message_pay_list_price, item.getTotalAmount() + "");

    }
}
