/*
 * Envelope for one page of article comments. Only msg and data can be read, and data holds one
 * PagingQueryImageCommentWaterfallDataData per comment.
 */
package com.garvalor.aimeida.bean.common.richertext;

import java.util.List;

/**
 * data holds one page of comments.
 */
public class PagingQueryImageCommentWaterfallData {
    private int code;
    private String msg;
    private List<PagingQueryImageCommentWaterfallDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<PagingQueryImageCommentWaterfallDataData> getData() {
        return data;
    }
}
