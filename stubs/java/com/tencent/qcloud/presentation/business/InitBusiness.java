// Stand-in for InitBusiness (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.presentation.business;

import android.content.Context;

import com.tencent.TIMManager;

public class InitBusiness {

    /** Readies the in-memory IM store; logLevel is a TIMLogLevel ordinal. */
    public static void start(Context context, int logLevel) {
        TIMManager.getInstance().setLogLevel(logLevel);
    }
}
