// Stand-in for Config (umeng socialize share SDK), written for this project from its callers; not the vendor's code.
// Plain stand-in: there is no sign-in or share service behind it.
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL;
}
