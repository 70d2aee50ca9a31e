/*
 * Response wrapper holding one VideoInfo in data.
 */
package com.garvalor.aimeida.entity.responsedata;

/**
 * 单个视频详情的返回
 */
public class Video {
    private int code;
    private String msg;
    private VideoInfo data;

    public VideoInfo getData() {
        return data;
    }
}
