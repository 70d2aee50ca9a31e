/*
 * Response wrapper whose data is a list of VideoInfo; only data has a getter.
 */
package com.garvalor.aimeida.entity.responsedata;

import java.util.List;

/**
 * 视频列表的返回
 */
public class VideoList {
    private int code;
    private String msg;
    private List<VideoInfo> data;

    public List<VideoInfo> getData() {
        return data;
    }
}
