/*
 * Holds one system notification line: an int icon value and its content text, read and written
 * through plain accessors.
 */
package com.garvalor.aimeida.bean.message;

/**
 * 消息-->系统推送
 */

public class MessageSystemNotificationData {
    /**
     * Defaults to 0 when never set, so a row built without calling the setter carries 0 here.
     */
    public int messageSystemNotificationIcon;
    public String messageSystemNotificationContent;

    public int getMessageSystemNotificationIcon() {
        return messageSystemNotificationIcon;
    }

    public void setMessageSystemNotificationIcon(int messageSystemNotificationIcon) {
        this.messageSystemNotificationIcon = messageSystemNotificationIcon;
    }

    public String getMessageSystemNotificationContent() {
        return messageSystemNotificationContent;
    }

    public void setMessageSystemNotificationContent(String messageSystemNotificationContent) {
        this.messageSystemNotificationContent = messageSystemNotificationContent;
    }
}
