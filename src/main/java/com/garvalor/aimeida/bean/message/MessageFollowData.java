/*
 * Carries one follow entry for the message area: a Uri head, an int small head value, and content
 * and time text, each reached through a matching getter and setter.
 */
package com.garvalor.aimeida.bean.message;

import android.net.Uri;

/**
 * 消息-->关注
 */

public class MessageFollowData {
    /**
     * Null until set; the setter stores the passed reference as is, without checking it.
     */
    public Uri messageFollowHead;
    public int messageFollowHeadSmall;
    public String messageFollowContent;
    public String messageFollowTime;

    public Uri getMessageFollowHead() {
        return messageFollowHead;
    }

    public void setMessageFollowHead(Uri messageFollowHead) {
        this.messageFollowHead = messageFollowHead;
    }

    public int getMessageFollowHeadSmall() {
        return messageFollowHeadSmall;
    }

    public void setMessageFollowHeadSmall(int messageFollowHeadSmall) {
        this.messageFollowHeadSmall = messageFollowHeadSmall;
    }

    public String getMessageFollowContent() {
        return messageFollowContent;
    }

    public void setMessageFollowContent(String messageFollowContent) {
        this.messageFollowContent = messageFollowContent;
    }

    public String getMessageFollowTime() {
        return messageFollowTime;
    }

    public void setMessageFollowTime(String messageFollowTime) {
        this.messageFollowTime = messageFollowTime;
    }
}
