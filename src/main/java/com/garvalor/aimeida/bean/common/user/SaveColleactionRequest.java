/*
 * Holds the data for saving one collection entry: relId, the user id, the favorite type and device
 * info, all set by the constructor and exposed through accessors.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

public class SaveColleactionRequest {
    private DeviceInfo deviceInfo;
    private long relId;
    private long userId;// 用户id
    private int favoriteType; //收藏类型

    /**
     * relId and userId are consecutive long parameters, so passing them in the wrong order
     * compiles and stores each id in the other's field.
     */
    public SaveColleactionRequest(DeviceInfo deviceInfo, long relId, long userId, int favoriteType) {
        this.deviceInfo = deviceInfo;
        this.relId = relId;
        this.userId = userId;
        this.favoriteType = favoriteType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getRelId() {
        return relId;
    }

    public void setRelId(long relId) {
        this.relId = relId;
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
}
