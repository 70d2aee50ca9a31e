/*
 * Request body carrying a video's metadata to be saved: device info, id, text fields, cover,
 * originalKey, creator, type and the two flags. All of them are passed to the one constructor and
 * are readable and replaceable through plain getters and setters. No field is validated or
 * derived; each is stored exactly as supplied and may be null.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 将包含视频信息的JSON字段信息提交给后台保存
 *
 */
public class SaveVideo {
    private DeviceInfo deviceInfo;
    private Long id;
    private String title;
    private String intro;
    /**
     * The price is held as text, not as a number, so it is never parsed or range-checked here.
     */
    private String price;
    private String cover;
    private String originalKey;
    private Long creatorId;
    private Integer videoType;//视频类型
    /**
     * Both flags are free strings, so any value is accepted; this class does not restrict them to
     * a fixed set.
     */
    private String assessFlag;//评论标志
    private String favourFlag;//点赞标志

    /**
     * Eleven parameters, with runs of adjacent Strings (title through originalKey, and the two
     * flags), so swapped arguments compile without error; keep the declared order. A null id is
     * accepted like any other value.
     */
    public SaveVideo(DeviceInfo deviceInfo,
                     Long id,
                     String title,
                     String intro,
                     String price,
                     String cover,
                     String originalKey,
                     Long creatorId,
                     Integer videoType,
                     String assessFlag,
                     String favourFlag) {
        this.deviceInfo = deviceInfo;
        this.id = id;
        this.title = title;
        this.intro = intro;
        this.price = price;
        this.cover = cover;
        this.originalKey = originalKey;
        this.creatorId = creatorId;
        this.videoType = videoType;
        this.assessFlag = assessFlag;
        this.favourFlag = favourFlag;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getOriginalKey() {
        return originalKey;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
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

    public String getAssessFlag() {
        return assessFlag;
    }

    public void setAssessFlag(String assessFlag) {
        this.assessFlag = assessFlag;
    }

    public String getFavourFlag() {
        return favourFlag;
    }

    public void setFavourFlag(String favourFlag) {
        this.favourFlag = favourFlag;
    }
}
