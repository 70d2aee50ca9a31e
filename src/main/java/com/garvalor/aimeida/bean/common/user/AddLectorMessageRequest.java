package com.garvalor.aimeida.bean.common.user;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for saving a teacher of an organization. id is null for a new teacher.
 */
public class AddLectorMessageRequest {
    private DeviceInfo deviceInfo;
    private String name;
    private String intro;
    private long orgId;
    private Long id;
    private String headUrl;

    public AddLectorMessageRequest(DeviceInfo deviceInfo, String name, String intro, long orgId, Long id, String headUrl) {
        this.deviceInfo = deviceInfo;
        this.name = name;
        this.intro = intro;
        this.orgId = orgId;
        this.id = id;
        this.headUrl = headUrl;
    }
}
