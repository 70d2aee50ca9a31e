package com.garvalor.aimeida.bean.common.richertext;

/**
 * Response of the page-number comment query. Only msg is read.
 */
public class PagingQueryImageCommentData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
