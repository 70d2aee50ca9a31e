/*
 * Holds one entry of the fashion header banner: an int image value, a title and a content string,
 * each a public field with a matching getter and setter.
 */
package com.garvalor.aimeida.bean.home;

/**时尚头部广告栏数据
 */

public class HomeFashionHeadData {
    /**
     * The image is an int rather than a Uri, unlike the head fields in the other beans here, and
     * it stays 0 until set.
     */
    public int homeFashionHeadImage;

    public String homeFashionTitle;

    public String homeFashionContent;

    public int getHomeFashionHeadImage() {
        return homeFashionHeadImage;
    }

    public void setHomeFashionHeadImage(int homeFashionHeadImage) {
        this.homeFashionHeadImage = homeFashionHeadImage;
    }

    public String getHomeFashionTitle() {
        return homeFashionTitle;
    }

    public void setHomeFashionTitle(String homeFashionTitle) {
        this.homeFashionTitle = homeFashionTitle;
    }

    public String getHomeFashionContent() {
        return homeFashionContent;
    }

    public void setHomeFashionContent(String homeFashionContent) {
        this.homeFashionContent = homeFashionContent;
    }
}
