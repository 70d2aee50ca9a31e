// Stand-in for TIMOfflinePushNotification (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

import android.content.Context;

/** Device push: there is none here, so nothing is shown. */
public class TIMOfflinePushNotification {

    public void doNotify(Context context, int iconId) {
    }
}
