/*
 * Groups six lists of section items, one per entry type, under a single object. The fields have no
 * access modifier, so code outside this package reaches them only through the getters and setters.
 * Each setter keeps the exact list reference it receives and each getter hands that same reference
 * back, so changes made to a returned list are seen by this object too. Every list stays null
 * until its setter runs, so callers must check for null before iterating.
 */
package com.garvalor.aimeida.bean.home;

import java.util.List;

public class QueryHomePageMessageDataData {
   /**
    * Package-private: visible inside this package without going through getExperts or setExperts.
    */
   List<QueryHomePageMessageDataDataExpert> experts;
    List<QueryHomePageMessageDataDataBanner> banners;
    List<QueryHomePageMessageDataDataFashionNeed> fashionNeeds;
    /**
     * Named classicVideos, and its accessors follow that name rather than the element type's
     * ClassVideo spelling.
     */
    List<QueryHomePageMessageDataDataClassVideo> classicVideos;
    List<QueryHomePageMessageDataDataTalkFashion> talkingFashions;
    List<QueryHomePageMessageDataDataEnterPrise> enterprises;



    public  QueryHomePageMessageDataData(){}

    public List<QueryHomePageMessageDataDataTalkFashion> getTalkingFashions() {
        return talkingFashions;
    }

    public void setTalkingFashions(List<QueryHomePageMessageDataDataTalkFashion> talkingFashions) {
        this.talkingFashions = talkingFashions;
    }

    public List<QueryHomePageMessageDataDataClassVideo> getClassicVideos() {
        return classicVideos;
    }

    public void setClassicVideos(List<QueryHomePageMessageDataDataClassVideo> classicVideos) {
        this.classicVideos = classicVideos;
    }

    public List<QueryHomePageMessageDataDataFashionNeed> getFashionNeeds() {
        return fashionNeeds;
    }

    public void setFashionNeeds(List<QueryHomePageMessageDataDataFashionNeed> fashionNeeds) {
        this.fashionNeeds = fashionNeeds;
    }

    public List<QueryHomePageMessageDataDataBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<QueryHomePageMessageDataDataBanner> banners) {
        this.banners = banners;
    }

    public List<QueryHomePageMessageDataDataExpert> getExperts() {
        return experts;
    }

    public void setExperts(List<QueryHomePageMessageDataDataExpert> experts) {
        this.experts = experts;
    }

    public List<QueryHomePageMessageDataDataEnterPrise> getEnterprises() {
        return enterprises;
    }

    public void setEnterprises(List<QueryHomePageMessageDataDataEnterPrise> enterprises) {
        this.enterprises = enterprises;
    }
}
