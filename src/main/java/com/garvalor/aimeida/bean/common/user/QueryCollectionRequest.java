/*
 * Describes one page of a user's collection query: the user id, the favorite type to filter on,
 * the page size and page number, plus device info.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class QueryCollectionRequest {
    private DeviceInfo deviceInfo;
    private long userId;
    private int favoriteType; //收藏类型
    private int pagesize;//单页显示内容数量
    private int index;//页码

    /**
     * Every numeric argument is primitive, so none can be null. favoriteType, pagesize and index
     * are three ints in a row, so a call that swaps them compiles and only shows up as wrong
     * results.
     */
    public QueryCollectionRequest(DeviceInfo deviceInfo, long userId, int favoriteType, int pagesize,int index) {
        this.deviceInfo = deviceInfo;
        this.userId = userId;
        this.favoriteType = favoriteType;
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

    public int getFavoriteType() {
        return favoriteType;
    }

    public void setFavoriteType(int favoriteType) {
        this.favoriteType = favoriteType;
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
