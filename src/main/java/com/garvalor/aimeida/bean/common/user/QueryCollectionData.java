/*
 * Response envelope for a page of collection entries; msg and data have getters, code has none.
 */
package com.garvalor.aimeida.bean.common.user;

import java.util.List;

/**
 * data holds one page of collection entries.
 */
public class QueryCollectionData {
    private int code;
    private String msg;
    /**
     * Null when unset.
     */
    private List<QueryCollectionDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<QueryCollectionDataData> getData() {
        return data;
    }
}
