/*
 * Request body for one video's details, carrying the video id and the current user's id alongside
 * device info.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 获取单个视频详情
 */
public class GetVideoById {
    private DeviceInfo deviceInfo;
    private Long id; //视频ID
    private Long userId; //当前用户id

    public GetVideoById(DeviceInfo deviceInfo, Long id, Long userId) {
        this.deviceInfo = deviceInfo;
        this.id = id;
        this.userId = userId;
    }
}
