/*
 * Response envelope for a page of articles; msg and data have getters, while code has none.
 */
package com.garvalor.aimeida.bean.common.richertext;

import java.util.List;

/**
 * data holds one page of articles.
 */
public class PagingQueryImageWaterfallData {
    private int code;
    private String msg;
    /**
     * Stays null when the response never set it, so check it before looping.
     */
    private List<PagingQueryImageWaterfallDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<PagingQueryImageWaterfallDataData> getData() {
        return data;
    }
}
