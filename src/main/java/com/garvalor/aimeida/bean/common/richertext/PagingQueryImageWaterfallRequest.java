/*
 * Bundles filters and paging for a paged image query: a user id, a title, a creator id, an article
 * type, pin, status, approval and online flags, then pagesize and index. Every filter is a boxed
 * type, so each can hold null, while pagesize and index are primitives and always carry a number.
 * The single constructor takes all eleven values in field order and stores them without checks.
 */
package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class PagingQueryImageWaterfallRequest {
    private DeviceInfo deviceInfo;
    private Long userId;
    private String title;
    /**
     * The "required" markers in these comments are not enforced; the constructor and setters
     * accept null for any of these fields.
     */
    private Long creatorId;                   // 必填  0
    private Integer articleType;                // 必填 0
    private Integer setTop;                     // 0：否   1：是   选填
    /**
     * status and onlineStatus share the codes 1 for online and 2 for offline, but status also
     * allows 0 for draft, so the two fields are not interchangeable.
     */
    private Integer status;                     // 0:草稿 1:上线 2：下线 必填 1
    private Integer approvedStatus;             // 0:未审核  1:已通过  2：拒绝 选填
    private Integer onlineStatus;               // 1上线  2：下线 选填
    private int pagesize;
    private int index;

    /**
     * Parameter order matters: userId and creatorId are both Long and the five Integer flags sit
     * side by side, so swapping two of them still compiles.
     */
    public PagingQueryImageWaterfallRequest(DeviceInfo deviceInfo, Long userId, String title, Long creatorId, Integer articleType, Integer setTop, Integer status, Integer approvedStatus, Integer onlineStatus, int pagesize, int index) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.title = title;
        this.creatorId = creatorId;
        this.articleType = articleType;
        this.setTop = setTop;
        this.status = status;
        this.approvedStatus = approvedStatus;
        this.onlineStatus = onlineStatus;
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

    public Integer getArticleType() {
        return articleType;
    }

    public void setArticleType(Integer articleType) {
        this.articleType = articleType;
    }

    public Integer getSetTop() {
        return setTop;
    }

    public void setSetTop(Integer setTop) {
        this.setTop = setTop;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getApprovedStatus() {
        return approvedStatus;
    }

    public void setApprovedStatus(Integer approvedStatus) {
        this.approvedStatus = approvedStatus;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
