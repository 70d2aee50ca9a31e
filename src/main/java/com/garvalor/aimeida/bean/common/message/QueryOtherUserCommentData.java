package com.garvalor.aimeida.bean.common.message;

/**
 * Response of the comments query. Only msg is read.
 */
public class QueryOtherUserCommentData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
