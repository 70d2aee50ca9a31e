/*
 * Holds one comment entry for the message area. The main head is an android.net.Uri while the two
 * smaller head values are ints, and the rest is title, content and time text. Accessors only get
 * or set the public fields.
 */
package com.garvalor.aimeida.bean.message;

import android.net.Uri;

/**
 * 消息-->评论
 */

public class MessageCommentData {
    /**
     * A Uri rather than an int, unlike the other two head fields; it stays null until set, and
     * nothing here loads or checks it.
     */
    public Uri messageCommentHead;
    public int messageCommentHeadSmall;
    public int messageCommentHeadOther;
    public String messageCommentTitle;
    public String messageCommentContent;
    /**
     * Stored as display text with no parsing, so any ordering by time must happen elsewhere.
     */
    public String messageCommentTime;

    public Uri getMessageCommentHead() {
        return messageCommentHead;
    }

    public void setMessageCommentHead(Uri messageCommentHead) {
        this.messageCommentHead = messageCommentHead;
    }

    public int getMessageCommentHeadSmall() {
        return messageCommentHeadSmall;
    }

    public void setMessageCommentHeadSmall(int messageCommentHeadSmall) {
        this.messageCommentHeadSmall = messageCommentHeadSmall;
    }

    public int getMessageCommentHeadOther() {
        return messageCommentHeadOther;
    }

    public void setMessageCommentHeadOther(int messageCommentHeadOther) {
        this.messageCommentHeadOther = messageCommentHeadOther;
    }

    public String getMessageCommentTitle() {
        return messageCommentTitle;
    }

    public void setMessageCommentTitle(String messageCommentTitle) {
        this.messageCommentTitle = messageCommentTitle;
    }

    public String getMessageCommentContent() {
        return messageCommentContent;
    }

    public void setMessageCommentContent(String messageCommentContent) {
        this.messageCommentContent = messageCommentContent;
    }

    public String getMessageCommentTime() {
        return messageCommentTime;
    }

    public void setMessageCommentTime(String messageCommentTime) {
        this.messageCommentTime = messageCommentTime;
    }
}
