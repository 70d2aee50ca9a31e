/*
 * Request body to cancel a like, carrying device info, the id of the like record rather than of
 * the video, and the user id.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 取消点赞视频
 */
public class CancelLikeVideo {
    private DeviceInfo deviceInfo;
    private Long assessId; //点赞记录ID
    private Long userId;

    public CancelLikeVideo(DeviceInfo deviceInfo, Long assessId, Long userId) {
        this.deviceInfo = deviceInfo;
        this.assessId = assessId;
        this.userId = userId;
    }
}
