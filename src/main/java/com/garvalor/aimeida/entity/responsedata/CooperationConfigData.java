/*
 * One cooperation config entry, exposed only through getters and Serializable, which lets it
 * travel as an Intent extra. The same shape serves the About entry, which uses contentUrl, and the
 * message-type entries, which use type, note, placeholder and urgency.
 */
package com.garvalor.aimeida.entity.responsedata;

import java.io.Serializable;

/**
 * 合作配置的一项：第一项为“关于”页面，其余为留言类型
 */
public class CooperationConfigData implements Serializable {
    private int messageType; //留言类型
    private String messageTypeText;
    private String backgroundImageUrl;
    private String contentUrl; //“关于”页面地址
    private String note; //留言须知
    private String placeholder; //输入框提示
    private int urgency; //1 可选择紧急程度

    public int getMessageType() {
        return messageType;
    }

    public String getMessageTypeText() {
        return messageTypeText;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getNote() {
        return note;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getUrgency() {
        return urgency;
    }
}
