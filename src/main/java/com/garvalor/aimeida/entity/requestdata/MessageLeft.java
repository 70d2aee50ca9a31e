/*
 * Request body for leaving a message addressed to receiverId, such as a cooperation note or
 * feedback. The type field picks the kind of message and location holds the urgency level, both
 * boxed so they can be null.
 */
package com.garvalor.aimeida.entity.requestdata;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * 留言（合作留言、意见反馈）
 *      type：留言类型（Integer）
 *      location：紧急程度（Integer，可为null）
 */
public class MessageLeft {
    private DeviceInfo deviceInfo;
    private Long receiverId;
    private String content;
    private Integer type;
    private Integer location;

    public MessageLeft(DeviceInfo deviceInfo, Long receiverId, String content, Integer type, Integer location) {
        this.deviceInfo = deviceInfo;
        this.receiverId = receiverId;
        this.content = content;
        this.type = type;
        this.location = location;
    }
}
