/*
 * Singleton observer of the IM MessageEvent that posts a system notification for each non-null
 * event. The constructor registers with MessageEvent, so notifications begin with the first
 * getInstance call. Every notification reuses NOTIFY_ID, so a new message replaces the earlier one
 * instead of stacking. Auto-cancel removes the notification when it is tapped.
 */
package com.garvalor.aimeida.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.R;
import com.tencent.qcloud.presentation.event.MessageEvent;

import java.util.Observable;
import java.util.Observer;

/**
 * 新消息通知: 观察 IM 消息事件, 收到消息时发出一条系统通知
 */
public class PushNotifier implements Observer {
    private static final int NOTIFY_ID = 1;
    private static PushNotifier instance;

    private PushNotifier() {
        MessageEvent.getInstance().addObserver(this);
    }

    public static PushNotifier getInstance() {
        if (instance == null) {
            instance = new PushNotifier();
        }
        return instance;
    }

    @Override
    public void update(Observable observable, Object data) {
        // A null payload posts nothing.
        if (data == null) {
            return;
        }
        Context context = MyApplication.getContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("您有一条新消息")
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
