/*
 * Holds one fan entry: a Uri head, a name, an int small label value, and label and follow text,
 * all through plain accessors.
 */
package com.garvalor.aimeida.bean.mine;

import android.net.Uri;

/**
 * 我-->我的信息-->粉丝名字
 */

public class MinePersonalMessageFansData {
    public Uri baseHead;
    public String fansName;
    public int fansLabelSmall;
    public String fansLabel;
    /**
     * Follow state is text, not a boolean, so switching it means replacing the String.
     */
    public String fansFollow;

    public String getFansFollow() {
        return fansFollow;
    }

    public void setFansFollow(String fansFollow) {
        this.fansFollow = fansFollow;
    }

    public int getFansLabelSmall() {
        return fansLabelSmall;
    }

    public void setFansLabelSmall(int fansLabelSmall) {
        this.fansLabelSmall = fansLabelSmall;
    }

    public Uri getBaseHead() {
        return baseHead;
    }

    public void setBaseHead(Uri baseHead) {
        this.baseHead = baseHead;
    }

    public String getFansLabel() {
        return fansLabel;
    }

    public void setFansLabel(String fansLabel) {
        this.fansLabel = fansLabel;
    }

    public String getFansName() {
        return fansName;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }
}
