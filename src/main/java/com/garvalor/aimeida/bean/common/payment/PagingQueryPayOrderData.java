package com.garvalor.aimeida.bean.common.payment;

/**
 * Response of the keyword order query. Only msg is read.
 */
public class PagingQueryPayOrderData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
