/*
 * Holds one detail entry for the personal page: a Uri image and a title, each with a plain getter
 * and setter.
 */
package com.garvalor.aimeida.bean.mine;

import android.net.Uri;

/**
 * 我-->个人信息-->具体详情
 */

public class MinePersonalMessageNeedData {
    /**
     * Null until set; the passed Uri reference is kept as is.
     */
    public Uri personalMessageNeedImage;
    public String personalMessageNeedTitle;

    public Uri getPersonalMessageNeedImage() {
        return personalMessageNeedImage;
    }

    public void setPersonalMessageNeedImage(Uri personalMessageNeedImage) {
        this.personalMessageNeedImage = personalMessageNeedImage;
    }

    public String getPersonalMessageNeedTitle() {
        return personalMessageNeedTitle;
    }

    public void setPersonalMessageNeedTitle(String personalMessageNeedTitle) {
        this.personalMessageNeedTitle = personalMessageNeedTitle;
    }
}
