/*
 * Holds one fashion item: a head Uri, a title and a homeFashionNeedAdapterFinish string. All three
 * are public fields with getters and setters that assign without checks.
 */
package com.garvalor.aimeida.bean.home;

import android.net.Uri;

/**时尚头部需要的数据
 */

public class HomeFashionNeedData {
    public Uri homeFashionNeedHead;

    public String homeFashionNeedTitle;

    /**
     * Stored as a String and passed through as is. It stays null until a setter or a direct write
     * supplies it.
     */
    public String homeFashionNeedAdapterFinish;

    public String getHomeFashionNeedAdapterFinish() {
        return homeFashionNeedAdapterFinish;
    }

    public void setHomeFashionNeedAdapterFinish(String homeFashionNeedAdapterFinish) {
        this.homeFashionNeedAdapterFinish = homeFashionNeedAdapterFinish;
    }

    public Uri getHomeFashionNeedHead() {
        return homeFashionNeedHead;
    }

    public void setHomeFashionNeedHead(Uri homeFashionNeedHead) {
        this.homeFashionNeedHead = homeFashionNeedHead;
    }

    public String getHomeFashionNeedTitle() {
        return homeFashionNeedTitle;
    }

    public void setHomeFashionNeedTitle(String homeFashionNeedTitle) {
        this.homeFashionNeedTitle = homeFashionNeedTitle;
    }

}
