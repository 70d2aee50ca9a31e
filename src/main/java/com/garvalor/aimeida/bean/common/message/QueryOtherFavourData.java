package com.garvalor.aimeida.bean.common.message;

/**
 * Response of the likes query. Only msg is read.
 */
public class QueryOtherFavourData {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
