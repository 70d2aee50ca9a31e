/*
 * Response envelope for a page of followed users; msg and data have getters, code has none.
 */
package com.garvalor.aimeida.bean.common.user;

import java.util.List;

/**
 * data holds one page of followed users.
 */
public class QueryFollowObjectFallsData {
    private int code;
    private String msg;
    /**
     * Null when never set, so check first.
     */
    private List<QueryFollowObjectFallsDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<QueryFollowObjectFallsDataData> getData() {
        return data;
    }
}
