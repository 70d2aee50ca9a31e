// Stand-in for UMShareAPI (umeng socialize share SDK), written for this project from its callers; not the vendor's code.
// Plain stand-in: no third-party account is ever signed in.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }
}
