/*
 * Holds the display values for one greeting entry in the message area: an int head value plus
 * title, content, time and count text. The fields are public, and each getter or setter only reads
 * or writes its own field, with no checks or conversion.
 */
package com.garvalor.aimeida.bean.message;

/**
 * 消息-->招呼
 */

public class MessageAccostData {
    public int imageHead;
    public String accostTitle;
    public String accostContent;
    public String accostTime;
    /**
     * The count is kept as text, not a number, so no arithmetic or range check happens here; it
     * stays null until set.
     */
    public String accostNum;

    public int getImageHead() {
        return imageHead;
    }

    public void setImageHead(int imageHead) {
        this.imageHead = imageHead;
    }

    public String getAccostTitle() {
        return accostTitle;
    }

    public void setAccostTitle(String accostTitle) {
        this.accostTitle = accostTitle;
    }

    public String getAccostContent() {
        return accostContent;
    }

    public void setAccostContent(String accostContent) {
        this.accostContent = accostContent;
    }

    public String getAccostTime() {
        return accostTime;
    }

    public void setAccostTime(String accostTime) {
        this.accostTime = accostTime;
    }

    public String getAccostNum() {
        return accostNum;
    }

    public void setAccostNum(String accostNum) {
        this.accostNum = accostNum;
    }
}
