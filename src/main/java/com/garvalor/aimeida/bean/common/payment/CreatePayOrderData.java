package com.garvalor.aimeida.bean.common.payment;

/**
 * data holds the created order and its pay parameters.
 */
public class CreatePayOrderData {
    private int code;
    private String msg;
    private CreatePayOrderDataData data;

    public String getMsg() {
        return msg;
    }

    public CreatePayOrderDataData getData() {
        return data;
    }
}
