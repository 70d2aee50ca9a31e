/*
 * Response envelope for a page of screens; only msg and data have getters.
 */
package com.garvalor.aimeida.bean.common.screen;

import java.util.List;

/**
 * data holds one page of screens.
 */
public class PagingQueryScreenData {
    private int code;
    private String msg;
    /**
     * Null when never set, so check it before iterating.
     */
    private List<PagingQueryScreenDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<PagingQueryScreenDataData> getData() {
        return data;
    }
}
