/*
 * Request body to delete one video, carrying device info and the video id.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 删除视频
 */
public class DeleteVideo {
    private DeviceInfo deviceInfo;
    private Long id; //视频ID

    public DeleteVideo(DeviceInfo deviceInfo, Long id) {
        this.deviceInfo = deviceInfo;
        this.id = id;
    }
}
