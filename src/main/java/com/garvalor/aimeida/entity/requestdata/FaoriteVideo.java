/*
 * Request body that saves a favorite, carrying device info, the user id, the id of the favorited
 * object and a boxed favorite type, all fixed at construction.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 收藏视频，字段与收藏保存接口一致
 */
public class FaoriteVideo {
    private DeviceInfo deviceInfo;
    private Long userId; // 用户id
    private Long relId; //收藏对象id
    private Integer favoriteType; //收藏类型

    public FaoriteVideo(DeviceInfo deviceInfo, Long userId, Long relId, Integer favoriteType) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.relId = relId;
        this.favoriteType = favoriteType;
    }
}
