/*
 * Fragments use the hosting screen's dialogs, share list and timestamp text by casting
 * getActivity() to BaseActivity in host(). Screen launches build their intents from getActivity()
 * directly.
 */
package com.garvalor.aimeida.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvalor.aimeida.view.CustomDialog;

/**
 * Base of the app's fragments; dialogs, sharing and dates go through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    private BaseActivity host() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null once the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    public void startActivityByClass(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivityByClass(Class<?> cls, Bundle extras) {
        startActivityWithExtras(cls, extras);
    }

    public void startActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public CustomDialog getDefaultCustomDialog() {
        return host().getDefaultCustomDialog();
    }

    public void dismissCustomDialog() {
        // Only this delegate checks for a detached fragment, so a dismiss that arrives after
        // detach does nothing; the other delegates need an attached BaseActivity host.
        if (getActivity() != null) {
            host().dismissCustomDialog();
        }
    }

    public void showShareDialog(String title, String content, String url) {
        host().showShareDialog(title, content, url);
    }

    public String formatTimestamp(long millis) {
        return host().formatTimestamp(millis);
    }
}
