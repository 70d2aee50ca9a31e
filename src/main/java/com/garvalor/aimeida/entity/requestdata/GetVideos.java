/*
 * Request body for a video list query. It combines device info with optional filters on user,
 * title, creator, video type, classic and status, plus the page size and index. All values go
 * through the one constructor and can be replaced through setters. Every field is a reference
 * type, so a caller may pass null for any filter it does not use; how that null is sent depends on
 * the serializer that reads this object.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 处理获取视频列表的JSON字段对象
 */
public class GetVideos {
    private DeviceInfo deviceInfo;
    private Long userId;
    private String title;
    private Long creatorId;
    private Integer videoType;
    private Integer classic;
    private Integer status;
    private Integer pagesize;
    private Integer index;

    /**
     * The last five parameters are consecutive Integers, and userId and creatorId are both Long,
     * so swapping any of them compiles silently; match the declared order exactly. Values are
     * stored as given, with no checks.
     */
    public GetVideos(DeviceInfo deviceInfo,
                     Long userId,
                     String title,
                     Long creatorId,
                     Integer videoType,
                     Integer classic,
                     Integer status,
                     Integer pagesize,
                     Integer index) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.title = title;
        this.creatorId = creatorId;
        this.videoType = videoType;
        this.classic = classic;
        this.status = status;
        this.pagesize = pagesize;
        this.index = index;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Integer getVideoType() {
        return videoType;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }

    public Integer getClassic() {
        return classic;
    }

    public void setClassic(Integer classic) {
        this.classic = classic;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }
}
