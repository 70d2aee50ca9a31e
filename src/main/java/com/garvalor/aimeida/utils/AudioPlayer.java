/*
 * Singleton that plays one audio file at a time through a fresh MediaPlayer built from an open
 * FileInputStream. The private stop releases the current player, then fires and drops whichever
 * listener is registered at that moment. play calls stop first, and calls it again on completion
 * and on any failure.
 */
package com.garvalor.aimeida.utils;

import android.media.MediaPlayer;

import java.io.FileInputStream;

/**
 * 语音消息播放, 同一时间只播放一段
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static AudioPlayer instance;
    private MediaPlayer player;
    private PlayerStopListener stopListener;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(FileInputStream fis) {
        // A listener registered before play is fired by this call; one registered after play hears
        // the end of this clip.
        stop();
        try {
            player = new MediaPlayer();
            player.setDataSource(fis.getFD());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            Logger.e(TAG, "play failed: " + e);
            stop();
        }
    }

    public void setPlayerStopListener(PlayerStopListener listener) {
        stopListener = listener;
    }

    // 停止当前播放并通知上一个监听者
    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (stopListener != null) {
            stopListener.onStop();
            stopListener = null;
        }
    }

    public interface PlayerStopListener {
        void onStop();
    }
}
