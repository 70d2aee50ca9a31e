/*
 * Carries one like entry for the message area: three int head values and title, content and time
 * text. Nothing is derived or validated, and each accessor pairs with one public field, so a
 * direct field write and a setter call have the same effect.
 */
package com.garvalor.aimeida.bean.message;

/**
 * 消息-->点赞
 */

public class MessageClickLikeData {
    /**
     * The three head values are plain ints that default to 0 until set; the class does not say how
     * a 0 is rendered.
     */
    public int messageClickLikeHead;
    public int messageClickLikeHeadSmall;
    public int messageClickLikeHeadOther;
    public String messageClickLikeTitle;
    public String messageClickLikeContent;
    /**
     * Time is stored as ready-made text; no parsing or formatting is done here, so callers must
     * supply it in display form.
     */
    public String messageClickLikeTime;

    public int getMessageClickLikeHead() {
        return messageClickLikeHead;
    }

    public void setMessageClickLikeHead(int messageClickLikeHead) {
        this.messageClickLikeHead = messageClickLikeHead;
    }

    public int getMessageClickLikeHeadSmall() {
        return messageClickLikeHeadSmall;
    }

    public void setMessageClickLikeHeadSmall(int messageClickLikeHeadSmall) {
        this.messageClickLikeHeadSmall = messageClickLikeHeadSmall;
    }

    public int getMessageClickLikeHeadOther() {
        return messageClickLikeHeadOther;
    }

    public void setMessageClickLikeHeadOther(int messageClickLikeHeadOther) {
        this.messageClickLikeHeadOther = messageClickLikeHeadOther;
    }

    public String getMessageClickLikeTitle() {
        return messageClickLikeTitle;
    }

    public void setMessageClickLikeTitle(String messageClickLikeTitle) {
        this.messageClickLikeTitle = messageClickLikeTitle;
    }

    public String getMessageClickLikeContent() {
        return messageClickLikeContent;
    }

    public void setMessageClickLikeContent(String messageClickLikeContent) {
        this.messageClickLikeContent = messageClickLikeContent;
    }

    public String getMessageClickLikeTime() {
        return messageClickLikeTime;
    }

    public void setMessageClickLikeTime(String messageClickLikeTime) {
        this.messageClickLikeTime = messageClickLikeTime;
    }
}
