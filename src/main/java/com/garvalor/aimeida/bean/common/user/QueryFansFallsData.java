/*
 * Response envelope for a page of fans; msg and data have getters, code has none.
 */
package com.garvalor.aimeida.bean.common.user;

import java.util.List;

/**
 * data holds one page of fans.
 */
public class QueryFansFallsData {
    private int code;
    private String msg;
    /**
     * Null when unset.
     */
    private List<QueryFansFallsDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<QueryFansFallsDataData> getData() {
        return data;
    }
}
