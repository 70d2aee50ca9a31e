/*
 * Holds one entry pairing a Uri head image with a title string; both start null and are set via
 * setters or public fields.
 */
package com.garvalor.aimeida.bean.home;

import android.net.Uri;

public class HomeSearchData {
    public Uri homeSearchHead;
    public String homeSearchTitle;
    public HomeSearchData(){}

    public Uri getHomeSearchHead() {
        return homeSearchHead;
    }

    public void setHomeSearchHead(Uri homeSearchHead) {
        this.homeSearchHead = homeSearchHead;
    }

    public String getHomeSearchTitle() {
        return homeSearchTitle;
    }

    public void setHomeSearchTitle(String homeSearchTitle) {
        this.homeSearchTitle = homeSearchTitle;
    }
}
