/*
 * Request body to like a video by its id; cancelling goes through CancelLikeVideo, which takes the
 * like record id instead.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 点赞视频
 */
public class LikeVideo {
    private DeviceInfo deviceInfo;
    private Long videoId;
    private Long userId;

    public LikeVideo(DeviceInfo deviceInfo, Long videoId, Long userId) {
        this.deviceInfo = deviceInfo;
        this.videoId = videoId;
        this.userId = userId;
    }
}
