package com.garvalor.aimeida.bean.common.richertext;

/**
 * Response of the paged like query. Only msg is read.
 */
public class PagingQueryPraiseWaterfallData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
