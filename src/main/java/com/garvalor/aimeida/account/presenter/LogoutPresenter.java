/*
 * Logs the user out of IM through LoginBusiness and wipes the local account data in AccountPrefs
 * whatever the IM result.
 */
package com.garvalor.aimeida.account.presenter;

import com.garvalor.aimeida.base.DeviceBaseTask;
import com.garvalor.aimeida.session.AccountPrefs;
import com.tencent.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;

/**
 * 个人数据清空的Presenter类
 */
public class LogoutPresenter extends DeviceBaseTask {
    private LogoutView view;

    public LogoutPresenter(LogoutView view) {
        this.view = view;
    }

    /**
     * view must be non-null here, because initView is called before the IM logout starts.
     */
    public void logout() {
        view.initView();
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                // Local data is cleared before the view check, so it is wiped even after the view
                // has been detached.
                AccountPrefs.getInstance().logout();
                if (view == null) return;
                view.initData();
                view.onLogoutFailed();
            }

            @Override
            public void onSuccess() {
                if (view != null) view.initData();
                AccountPrefs.getInstance().logout();
                if (view == null) return;
                // Success is reported only if the cleared prefs read back a user id of 0; any
                // other value reports failure even though the IM logout succeeded.
                if (AccountPrefs.getInstance().getUserId() == 0L) {
                    view.onLogoutSuccess();
                } else {
                    view.onLogoutFailed();
                }
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
    }
}
