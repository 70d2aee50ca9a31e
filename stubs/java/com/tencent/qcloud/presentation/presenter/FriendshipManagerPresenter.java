// Stand-in for FriendshipManagerPresenter (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/** Changes the signed-in user's own IM profile. */
public class FriendshipManagerPresenter {
    private static final int ERR_NOT_LOGGED_IN = 6014;

    public void setMyNick(String nick, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            cb.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMManager.getInstance().getProfile(user).setNickName(nick);
        cb.onSuccess();
    }

    public void setMyFaceUrl(String url, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            cb.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMManager.getInstance().getProfile(user).setFaceUrl(url);
        cb.onSuccess();
    }
}
