// Stand-in for TIMOfflinePushListener (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
