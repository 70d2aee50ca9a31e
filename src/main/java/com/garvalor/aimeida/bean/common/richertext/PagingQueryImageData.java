package com.garvalor.aimeida.bean.common.richertext;

/**
 * Response of the page-number article query. Only msg is read.
 */
public class PagingQueryImageData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
