/*
 * Response wrapper whose data is a video's list of comments; only data has a getter.
 */
package com.garvalor.aimeida.entity.responsedata;

import java.util.List;

/**
 * 视频评论列表的返回
 */
public class VideoCommentList {
    private int code;
    private String msg;
    private List<VideoComment> data;

    public List<VideoComment> getData() {
        return data;
    }
}
