package com.garvalor.aimeida.base;

import android.os.Build;

import com.garvalor.aimeida.entity.responsedata.DeviceInfo;

/**
 * Base of the presenters: each request body carries the device's info first.
 */
public abstract class DeviceBaseTask {

    protected DeviceInfo createDeviceInfo() {
        return new DeviceInfo("Android", Build.VERSION.SDK);
    }

    /** Lets go of the view and context when the screen goes away. */
    public void detachView() {
    }
}
