/*
 * Holds the video endpoint addresses, each made by appending an action name to videoPath, which is
 * itself API_BASE_URL plus "/video/". The fields are public static and not final, and they are
 * computed once when the class initializes.
 */
package com.garvalor.aimeida.api;

import com.garvalor.aimeida.base.AppConfig;

public class VideoApiUrls {

    public static String videoPath = AppConfig.API_BASE_URL + "/video/";

    /**
     * Each action name matches one used under the article and zone paths, giving video content the
     * same save, delete, lookup, assess and favour set.
     */
    public static String videoSaveUrl = videoPath + "save";
    public static String videoDelUrl = videoPath + "del";
    public static String getVideoByIdUrl = videoPath + "getVideoById";
    public static String getVideosUrl = videoPath + "getVideos";
    public static String findVideosUrl = videoPath + "findVideos";
    public static String videoAssessUrl = videoPath + "assess";
    public static String videoUnassessUrl = videoPath + "unassess";
    public static String getVideoAssessesUrl = videoPath + "getAssesses";
    public static String findVideoAssessesUrl = videoPath + "findAssesses";
    public static String videoFavourUrl = videoPath + "favour";
    public static String videoUnfavourUrl = videoPath + "unfavour";
    public static String getVideoFavoursUrl = videoPath + "getFavours";


}
