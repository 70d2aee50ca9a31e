// Stand-in for PushManager (huawei push agent), written for this project from its callers; not the vendor's code.
// Plain stand-in: there is no device push service here.
package com.huawei.android.pushagent;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
    }
}
