/*
 * Holds a request made of device details, a zone id, a user id and a content string, all set by
 * the single constructor.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class SaveCommentCircleRequest {
    private DeviceInfo deviceInfo;
    private long zoneId;
    private long userId;
    private String  content;


    /**
     * zoneId precedes userId and both are longs, so swapped arguments compile unnoticed. content
     * is stored as given, including null or empty text.
     */
    public SaveCommentCircleRequest(DeviceInfo deviceInfo, long zoneId, long userId, String content) {
        this.deviceInfo = deviceInfo;
        this.zoneId = zoneId;
        this.userId = userId;
        this.content = content;
    }

    public long getZoneId() {
        return zoneId;
    }

    public void setZoneId(long zoneId) {
        this.zoneId = zoneId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
