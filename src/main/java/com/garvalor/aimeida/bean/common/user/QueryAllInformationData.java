/*
 * Response envelope for a page of users; msg and data have getters, code has none.
 */
package com.garvalor.aimeida.bean.common.user;

import java.util.List;

/**
 * data holds one page of users.
 */
public class QueryAllInformationData {
    private int code;
    private String msg;
    /**
     * Null when unset.
     */
    private List<QueryAllInformationDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<QueryAllInformationDataData> getData() {
        return data;
    }
}
