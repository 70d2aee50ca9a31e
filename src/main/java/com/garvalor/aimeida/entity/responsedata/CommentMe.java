/*
 * Response wrapper whose data is the list of received comments; code and msg have no getters.
 */
package com.garvalor.aimeida.entity.responsedata;

import java.util.List;

/**
 * 别人对我的评论列表的返回
 */
public class CommentMe {
    private int code;
    private String msg;
    private List<CommentMeData> data;

    public List<CommentMeData> getData() {
        return data;
    }
}
