/*
 * Holds device data and the id of the teacher to delete; both are set once in the constructor.
 */
package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for deleting one teacher.
 */
public class DeleteLectuerMessageRequest {
    private DeviceInfo deviceInfo;
    private long id;

    public DeleteLectuerMessageRequest(DeviceInfo deviceInfo, long id) {
        this.deviceInfo = deviceInfo;
        this.id = id;
    }
}
