/*
 * Mutable holder for one entry with a Uri head image, a name, an absorbed text and a click-like
 * count kept as a string. Fields are public and mirrored by accessors; all start null after the
 * no-arg constructor.
 */
package com.garvalor.aimeida.bean.home;

import android.net.Uri;

public class MoreExpertData {
    public Uri moreExpertHead;
    public String moreExpertName;
    /**
     * Free text with no format rule in this class; whatever string is set is returned unchanged.
     */
    public String moreExpertAbsorbed;
    public String moreExpertClickLike;
    public MoreExpertData(){}

    public Uri getMoreExpertHead() {
        return moreExpertHead;
    }

    public void setMoreExpertHead(Uri moreExpertHead) {
        this.moreExpertHead = moreExpertHead;
    }

    public String getMoreExpertName() {
        return moreExpertName;
    }

    public void setMoreExpertName(String moreExpertName) {
        this.moreExpertName = moreExpertName;
    }

    public String getMoreExpertAbsorbed() {
        return moreExpertAbsorbed;
    }

    public void setMoreExpertAbsorbed(String moreExpertAbsorbed) {
        this.moreExpertAbsorbed = moreExpertAbsorbed;
    }

    public String getMoreExpertClickLike() {
        return moreExpertClickLike;
    }

    public void setMoreExpertClickLike(String moreExpertClickLike) {
        this.moreExpertClickLike = moreExpertClickLike;
    }
}
