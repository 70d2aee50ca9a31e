package com.garvalor.aimeida.bean.common.circlefriends;

/**
 * data holds the one circle entry asked for.
 */
public class QueryCircleData {
    private int code;
    private String msg;
    private QueryCircleDataData data;

    public String getMsg() {
        return msg;
    }

    public QueryCircleDataData getData() {
        return data;
    }
}
