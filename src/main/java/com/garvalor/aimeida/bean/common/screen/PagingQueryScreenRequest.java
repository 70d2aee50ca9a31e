/*
 * Carries the filters and paging values for a paged screen query, together with the caller's
 * device info and user id. The nine-argument constructor fills every field at once, and the
 * getters and setters read or replace them one by one. The class has no no-argument constructor.
 * The two id fields are primitive longs and cannot be null. The filter and paging values are boxed
 * Integers and may stay null.
 */
package com.garvalor.aimeida.bean.common.screen;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class PagingQueryScreenRequest {
    private DeviceInfo deviceInfo;
    private long userId;

    private String title;

    private long creatorId;

    private Integer videoType;

    private Integer classic;

    private Integer status;

    private Integer pagesize;//单页数目
    private Integer index;//页码



    /**
     * The keyWord argument is stored in the title field and read back through getTitle. Five
     * Integer parameters follow one another (videoType, classic, status, pagesize, index), so a
     * call that passes them in the wrong order still compiles; keep each argument in the position
     * the parameter list gives it.
     */
    public PagingQueryScreenRequest(DeviceInfo deviceInfo, long userId, String keyWord, long creatorId, Integer videoType, Integer classic, Integer status, Integer pagesize, Integer index) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.title = keyWord;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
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
