/*
 * Request body for viewing a profile, which keeps the viewer in opId apart from the viewed user in
 * userId, alongside device info.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 通过用户id获取用户详情，字段与个人信息浏览接口一致
 */
public class GetUserInfoById {
    private DeviceInfo deviceInfo;
    private Long opId; // 操作者id
    private Long userId; // 被查看的用户id

    public GetUserInfoById(DeviceInfo deviceInfo, Long opId, Long userId) {
        this.deviceInfo = deviceInfo;
        this.opId = opId;
        this.userId = userId;
    }
}
