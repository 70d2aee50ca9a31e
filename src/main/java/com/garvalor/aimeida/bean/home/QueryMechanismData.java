/*
 * Response envelope for the organizations found; msg and data have getters, code has none.
 */
package com.garvalor.aimeida.bean.home;

import java.util.List;

/**
 * data holds the organizations found.
 */
public class QueryMechanismData {
    private int code;
    private String msg;
    /**
     * Null when unset.
     */
    private List<QueryMechanismDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<QueryMechanismDataData> getData() {
        return data;
    }
}
