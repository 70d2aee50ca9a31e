package com.garvalor.aimeida.bean.common.richertext;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Request body for saving an article. id names the article to change (null for a new one). id, status and setTop are boxed and may be null.
 */
public class SaveImageInformation {
    private DeviceInfo deviceInfo;
    private String title;
    private long creatorId;
    private int articleType;
    private String content;
    private Long id;
    private String img;
    private Integer status;
    private Integer setTop;
    private int approvedStatus;
    private int onlineStatus;

    public SaveImageInformation(DeviceInfo deviceInfo, String title, long creatorId, int articleType, String content, Long id, String img, Integer status, Integer setTop, int approvedStatus, int onlineStatus) {
        this.deviceInfo = deviceInfo;
        this.title = title;
        this.creatorId = creatorId;
        this.articleType = articleType;
        this.content = content;
        this.id = id;
        this.img = img;
        this.status = status;
        this.setTop = setTop;
        this.approvedStatus = approvedStatus;
        this.onlineStatus = onlineStatus;
    }
}
