/*
 * Holds one entry of the see-more teacher list: a Uri head and a name, matching the class
 * comment's table, plus a private int delete value.
 */
package com.garvalor.aimeida.bean.mine;

import android.net.Uri;

/**
 * 我-->查看更多->老师版
 * Uri      String
 * 头像       昵称
 */

public class MineMoreTeacherData {
    public Uri moreTeacherHead;
    public String moreTeacherName;
    /**
     * Private, so only the accessor pair reaches it; it is 0 until set.
     */
    private int moreTeacherDelete;

    public int getMoreTeacherDelete() {
        return moreTeacherDelete;
    }

    public void setMoreTeacherDelete(int moreTeacherDelete) {
        this.moreTeacherDelete = moreTeacherDelete;
    }

    public Uri getMoreTeacherHead() {
        return moreTeacherHead;
    }

    public void setMoreTeacherHead(Uri moreTeacherHead) {
        this.moreTeacherHead = moreTeacherHead;
    }

    public String getMoreTeacherName() {
        return moreTeacherName;
    }

    public void setMoreTeacherName(String moreTeacherName) {
        this.moreTeacherName = moreTeacherName;
    }
}
