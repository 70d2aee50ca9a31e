package com.garvalor.aimeida.bean.home;

/**
 * One banner: imgUrl is the picture, url the page it opens.
 */
public class QueryHomePageMessageDataDataBanner {
    private String imgUrl;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
