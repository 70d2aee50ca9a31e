/*
 * Envelope for one page of comments. Only msg and data can be read; code has no getter.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import java.util.List;

/**
 * data holds one page of comments.
 */
public class PagingQueryCircleCommentFallsData {
    private int code;
    private String msg;
    private List<PagingQueryCircleCommentFallsDataData> data;

    public String getMsg() {
        return msg;
    }

    public List<PagingQueryCircleCommentFallsDataData> getData() {
        return data;
    }
}
