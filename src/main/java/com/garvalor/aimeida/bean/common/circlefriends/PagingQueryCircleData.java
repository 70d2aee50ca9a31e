package com.garvalor.aimeida.bean.common.circlefriends;

/**
 * Response of the page-number circle query. Only msg is read.
 */
public class PagingQueryCircleData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
