package com.garvalor.aimeida.bean.common.user;

/**
 * Response of the page-number follow query. Only msg is read.
 */
public class QueryFollowObjectData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
