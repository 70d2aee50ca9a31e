// Stand-in for MiPushClient (xiaomi mipush SDK), written for this project from its callers; not the vendor's code.
// Plain stand-in: there is no device push service here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
