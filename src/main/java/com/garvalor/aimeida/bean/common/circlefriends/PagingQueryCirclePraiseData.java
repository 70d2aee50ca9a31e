package com.garvalor.aimeida.bean.common.circlefriends;

/**
 * Response of the page-number like query. Only msg is read.
 */
public class PagingQueryCirclePraiseData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
