/*
 * Response envelope for a page of teachers; msg and data have getters, code has none.
 */
package com.garvalor.aimeida.bean.common.user;

import java.util.List;

/**
 * data holds one page of teachers.
 */
public class QueryLectorMessageData {
    private int code;
    private String msg;
    /**
     * Null when unset.
     */
    private List<QueryLectorMessageDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<QueryLectorMessageDataData> getData() {
        return data;
    }
}
