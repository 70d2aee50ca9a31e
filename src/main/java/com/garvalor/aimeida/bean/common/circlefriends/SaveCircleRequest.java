/*
 * Holds what is needed to create a new entry: device details, the creator id, text, a list of
 * image strings and two int flags, all given to the single constructor.
 */
package com.garvalor.aimeida.bean.common.circlefriends;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

import java.util.List;

public class SaveCircleRequest {
    private DeviceInfo deviceInfo;
    private long creatorId;
    private String content;
    /**
     * Stored by reference, so later changes to the caller's list show through getImgs; a null list
     * is kept as null.
     */
    private List<String> imgs;
    private int assessFlag;
    private int favourFlag;

    /**
     * The body assigns fields in a different order from the parameters, which has no effect.
     * Callers must follow the parameter order, with assessFlag before favourFlag; both are ints,
     * so swapping them compiles.
     */
    public SaveCircleRequest(DeviceInfo deviceInfo, long creatorId, String content, List<String> imgs, int assessFlag, int favourFlag) {
        this.deviceInfo = deviceInfo;
        this.assessFlag = assessFlag;
        this.imgs = imgs;
        this.content = content;
        this.creatorId = creatorId;
        this.favourFlag = favourFlag;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }


    public int getAssessFlag() {
        return assessFlag;
    }

    public void setAssessFlag(int assessFlag) {
        this.assessFlag = assessFlag;
    }

    public int getFavourFlag() {
        return favourFlag;
    }

    public void setFavourFlag(int favourFlag) {
        this.favourFlag = favourFlag;
    }
}
