/*
 * Request body for editing an existing circle entry. The constructor sets every field once and
 * there are no getters.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

import java.util.List;

/**
 * Same fields as SaveCircleRequest plus the id of the entry being edited.
 */
public class ModifyCircleRequest {
    private DeviceInfo deviceInfo;
    private long id;
    private long creatorId;
    private String content;
    /**
     * imgs is stored as given, not copied, so later changes to the caller's list show up in this
     * body.
     */
    private List<String> imgs;
    private int assessFlag;
    private int favourFlag;

    public ModifyCircleRequest(DeviceInfo deviceInfo, long id, long creatorId, String content, List<String> imgs, int assessFlag, int favourFlag) {
        this.deviceInfo = deviceInfo;
        this.id = id;
        this.creatorId = creatorId;
        this.content = content;
        this.imgs = imgs;
        this.assessFlag = assessFlag;
        this.favourFlag = favourFlag;
    }
}
