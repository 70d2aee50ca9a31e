/*
 * Holds device data and the one favoriteId to delete, both set in the constructor and fixed after.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for deleting one collection entry.
 */
public class DeleteCollectionRequest {
    private DeviceInfo deviceInfo;
    /**
     * Primitive long, so a value must always be passed.
     */
    private long favoriteId;

    public DeleteCollectionRequest(DeviceInfo deviceInfo, long favoriteId) {
        this.deviceInfo = deviceInfo;
        this.favoriteId = favoriteId;
    }
}
