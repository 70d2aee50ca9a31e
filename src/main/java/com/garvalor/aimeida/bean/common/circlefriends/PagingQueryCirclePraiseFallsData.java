package com.garvalor.aimeida.bean.common.circlefriends;

/**
 * Response of the paged like query. Only msg is read.
 */
public class PagingQueryCirclePraiseFallsData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
