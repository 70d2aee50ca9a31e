// Stand-in for LoginBusiness (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.presentation.business;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

public class LoginBusiness {

    /** Signs in with the signature the backend issued; cb hears the outcome on the main thread. */
    public static void loginIm(String identifier, String userSig, TIMCallBack cb) {
        TIMManager.getInstance().login(identifier, userSig, cb);
    }

    public static void logout(TIMCallBack cb) {
        TIMManager.getInstance().logout(cb);
    }

    /** The signed-in identifier, "" when none. */
    public static String getLoginUser() {
        return TIMManager.getInstance().getLoginUser();
    }
}
