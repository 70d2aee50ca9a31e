/*
 * Mutable holder for one entry with a Uri head image, a name and a click-like count kept as a
 * string. Fields are public and mirrored by accessors, and all three start null until set.
 */
package com.garvalor.aimeida.bean.home;

import android.net.Uri;

public class MoreEnterpriseData {
    public Uri moreEnterpriseHead;
    public String moreEnterpriseName;
    /**
     * Stored as text, not a number, so callers must parse it and allow for null before doing any
     * arithmetic.
     */
    public String moreEnterpriseClickLike;
    public MoreEnterpriseData(){
    }

    public Uri getMoreEnterpriseHead() {
        return moreEnterpriseHead;
    }

    public void setMoreEnterpriseHead(Uri moreEnterpriseHead) {
        this.moreEnterpriseHead = moreEnterpriseHead;
    }

    public String getMoreEnterpriseName() {
        return moreEnterpriseName;
    }

    public void setMoreEnterpriseName(String moreEnterpriseName) {
        this.moreEnterpriseName = moreEnterpriseName;
    }

    public String getMoreEnterpriseClickLike() {
        return moreEnterpriseClickLike;
    }

    public void setMoreEnterpriseClickLike(String moreEnterpriseClickLike) {
        this.moreEnterpriseClickLike = moreEnterpriseClickLike;
    }
}
