package com.garvalor.aimeida.bean.common.user;

/**
 * Response of the page-number fans query. Only msg is read.
 */
public class QueryFansData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
