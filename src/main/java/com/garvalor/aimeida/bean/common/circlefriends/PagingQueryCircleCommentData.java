package com.garvalor.aimeida.bean.common.circlefriends;

/**
 * Response of the page-number comment query. Only msg is read.
 */
public class PagingQueryCircleCommentData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
