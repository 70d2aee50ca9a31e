/*
 * Carries one circle post entry: a name, the content text, a head Uri and a time string. The four
 * fields are public and mirrored by plain getters and setters with no checks, so a value set
 * through either path is seen by the other. Unset fields stay null.
 */
package com.garvalor.aimeida.bean.cricle;

import android.net.Uri;

/**朋友圈内容数据源
 */

public class CircleContentData {
    public String circleContentAdapterName;

    public String circleContentAdapterContent;

    public Uri circleContentAdapterHead;

    /**
     * The time is a plain String, so any format the caller supplies is kept unchanged.
     */
    public String circleContentAdapterTime;


    public String getCircleContentAdapterName() {
        return circleContentAdapterName;
    }

    public void setCircleContentAdapterName(String circleContentAdapterName) {
        this.circleContentAdapterName = circleContentAdapterName;
    }

    public String getCircleContentAdapterContent() {
        return circleContentAdapterContent;
    }

    public void setCircleContentAdapterContent(String circleContentAdapterContent) {
        this.circleContentAdapterContent = circleContentAdapterContent;
    }

    public Uri getCircleContentAdapterHead() {
        return circleContentAdapterHead;
    }

    public void setCircleContentAdapterHead(Uri circleContentAdapterHead) {
        this.circleContentAdapterHead = circleContentAdapterHead;
    }

    public String getCircleContentAdapterTime() {
        return circleContentAdapterTime;
    }

    public void setCircleContentAdapterTime(String circleContentAdapterTime) {
        this.circleContentAdapterTime = circleContentAdapterTime;
    }

}
