package com.garvalor.aimeida.bean.common.richertext;

/**
 * Response of the page-number like query. Only msg is read.
 */
public class PagingQueryPraiseData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
