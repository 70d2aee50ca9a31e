// Stand-in for PlatformConfig (umeng socialize share SDK), written for this project from its callers; not the vendor's code.
// Plain stand-in: there is no platform to sign in to or share with, so the keys go nowhere.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
