package com.garvalor.aimeida.bean.common.richertext;

/**
 * data holds the one article asked for.
 */
public class QueryImageData {
    private int code;
    private String msg;
    private QueryImageDataData data;

    public String getMsg() {
        return msg;
    }

    public QueryImageDataData getData() {
        return data;
    }
}
