/*
 * Response wrapper whose data is the list of payment records; only data has a getter.
 */
package com.garvalor.aimeida.entity.responsedata;

import java.util.List;

/**
 * 支付记录列表的返回
 */
public class PayMe {
    private int code;
    private String msg;
    private List<PayMeData> data;

    public List<PayMeData> getData() {
        return data;
    }
}
