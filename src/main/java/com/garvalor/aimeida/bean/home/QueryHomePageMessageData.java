/*
 * Response envelope whose data groups the home page sections; msg and data have getters, code has
 * none.
 */
package com.garvalor.aimeida.bean.home;

/**
 * data holds the home page sections.
 */
public class QueryHomePageMessageData {
    private int code;
    private String msg;
    private QueryHomePageMessageDataData data;

    public String getMsg() {
        return msg;
    }

    public QueryHomePageMessageDataData getData() {
        return data;
    }
}
