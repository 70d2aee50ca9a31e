/*
 * Stores one content entry for a fashion header: a head Uri, an int label, a name, the content
 * text and a time string. The five fields are private, and each has a getter and setter that
 * assign without checking. Nulls are therefore accepted, and unset fields stay null, or 0 for the
 * label.
 */
package com.garvalor.aimeida.bean.home;

import android.net.Uri;

/**时尚头部数据
 */

public class HomeFashionHeadContentData {
    private Uri homeFashionHeadContentHead;

    /**
     * The label is a bare int. This class gives no meaning to its values and accepts any,
     * including negatives.
     */
    private int homeFashionHeadContentLabel;

    private String homeFashionHeadContentName;

    private String homeFashionHeadContentContent;

    /**
     * The time is kept as the String given, with no parsing.
     */
    private String homeFashionHeadContentTime;

    public Uri getHomeFashionHeadContentHead() {
        return homeFashionHeadContentHead;
    }

    public void setHomeFashionHeadContentHead(Uri homeFashionHeadContentHead) {
        this.homeFashionHeadContentHead = homeFashionHeadContentHead;
    }

    public int getHomeFashionHeadContentLabel() {
        return homeFashionHeadContentLabel;
    }

    public void setHomeFashionHeadContentLabel(int homeFashionHeadContentLabel) {
        this.homeFashionHeadContentLabel = homeFashionHeadContentLabel;
    }

    public String getHomeFashionHeadContentName() {
        return homeFashionHeadContentName;
    }

    public void setHomeFashionHeadContentName(String homeFashionHeadContentName) {
        this.homeFashionHeadContentName = homeFashionHeadContentName;
    }

    public String getHomeFashionHeadContentContent() {
        return homeFashionHeadContentContent;
    }

    public void setHomeFashionHeadContentContent(String homeFashionHeadContentContent) {
        this.homeFashionHeadContentContent = homeFashionHeadContentContent;
    }

    public String getHomeFashionHeadContentTime() {
        return homeFashionHeadContentTime;
    }

    public void setHomeFashionHeadContentTime(String homeFashionHeadContentTime) {
        this.homeFashionHeadContentTime = homeFashionHeadContentTime;
    }
}
