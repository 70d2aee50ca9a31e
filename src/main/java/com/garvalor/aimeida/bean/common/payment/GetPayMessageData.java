package com.garvalor.aimeida.bean.common.payment;

/**
 * data holds the pay parameters of one order.
 */
public class GetPayMessageData {
    private int code;
    private String msg;
    private GetPayMessageDataData data;

    public String getMsg() {
        return msg;
    }

    public GetPayMessageDataData getData() {
        return data;
    }
}
