/*
 * Request body to remove a favorite, identified by the favorite record id rather than by the video
 * id.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 取消收藏视频
 */
public class UnFaoriteVideo {
    private DeviceInfo deviceInfo;
    private Long id; //收藏记录id

    public UnFaoriteVideo(DeviceInfo deviceInfo, Long id) {
        this.deviceInfo = deviceInfo;
        this.id = id;
    }
}
