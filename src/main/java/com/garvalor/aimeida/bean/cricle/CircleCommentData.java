/*
 * Holds one comment for display: a commenter name, a head Uri, the comment text and its creation
 * time. Each field is public and also has a getter and setter, so both routes read and write the
 * same storage, and nothing is validated.
 */
package com.garvalor.aimeida.bean.cricle;

import android.net.Uri;

public class CircleCommentData {
    public String circleCommentName;

    public Uri circleCommentHead;

    public String circleCommentContent;

    /**
     * The creation time is kept as the text it was given. No parsing or ordering is done here, and
     * it stays null until set.
     */
    public String circleCommentCreateTime;

    public String getCircleCommentName() {
        return circleCommentName;
    }

    public void setCircleCommentName(String circleCommentName) {
        this.circleCommentName = circleCommentName;
    }

    public Uri getCircleCommentHead() {
        return circleCommentHead;
    }

    public void setCircleCommentHead(Uri circleCommentHead) {
        this.circleCommentHead = circleCommentHead;
    }

    public String getCircleCommentContent() {
        return circleCommentContent;
    }

    public void setCircleCommentContent(String circleCommentContent) {
        this.circleCommentContent = circleCommentContent;
    }

    public String getCircleCommentCreateTime() {
        return circleCommentCreateTime;
    }

    public void setCircleCommentCreateTime(String circleCommentCreateTime) {
        this.circleCommentCreateTime = circleCommentCreateTime;
    }
}
