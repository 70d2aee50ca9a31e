/*
 * Wraps a Tencent IM message whose first element is a sound element. The message is either passed
 * in, or built here from raw bytes or a file path plus a duration. showMessage fills the chat
 * bubble with a frame-animated speaker icon and the duration text, orders them by whether the
 * message is the user's own, and makes the bubble clickable. A click runs playAudio, which fetches
 * the sound bytes asynchronously, writes them to an audio file, plays that file through the shared
 * AudioPlayer singleton and animates the icon until the player reports a stop. Both showMessage
 * and playAudio cast element 0 to TIMSoundElem.
 */
package com.garvalor.aimeida.entity.im;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvalor.aimeida.MyApplication;
import com.garvalor.aimeida.R;
import com.garvalor.aimeida.adapter.ChatMessageAdapter;
import com.garvalor.aimeida.utils.AudioPlayer;
import com.garvalor.aimeida.utils.FileUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceMessage extends Message {
    /**
     * Log tag used by the two failure paths in playAudio.
     */
    private static final String TAG = "VoiceMessage";

    /**
     * Keeps the given message as is; showMessage and playAudio later expect its element 0 to be a
     * TIMSoundElem, or the cast throws ClassCastException.
     */
    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds a new message holding one sound element that carries the bytes in memory; time
     * becomes the duration shown in the bubble.
     */
    public VoiceMessage(long time, byte[] data) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setData(data);
        elem.setDuration(time);
        message.addElement(elem);
    }

    /**
     * Same as the byte variant, but the sound element points at a file path instead of holding the
     * bytes.
     */
    public VoiceMessage(long time, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(time);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatMessageAdapter.ViewHolder viewHolder, Context context) {
        LinearLayout layout = new LinearLayout(MyApplication.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        final ImageView voiceImg = new ImageView(MyApplication.getContext());
        voiceImg.setBackgroundResource(message.isSelf() ? R.drawable.right_voice : R.drawable.left_voice);
        // The cast requires the background resource to inflate to an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        final AnimationDrawable frameAnimation = (AnimationDrawable) voiceImg.getBackground();

        TextView voiceInfo = new TextView(MyApplication.getContext());
        voiceInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Text colour follows isSelf(): white when true, black otherwise.
        voiceInfo.setTextColor(MyApplication.getContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        // Shows the stored duration followed by a right single quotation mark, so a duration of 5
        // reads "5’".
        voiceInfo.setText(String.valueOf(((TIMSoundElem) message.getElement(0)).getDuration()) + "\u2019");

        // Converts 18 dp and 14 dp to pixels for the icon's height and width; at a density of 2.0
        // this gives a 28 by 36 pixel icon, with the cast truncating any fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                18, context.getResources().getDisplayMetrics());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                width, height);

        // Own messages put the text first and the icon last, others the reverse; either way the
        // second view gets a 10 pixel left margin, in raw pixels rather than dp.
        if (message.isSelf()) {
            layout.addView(voiceInfo);
            layoutParams2.setMargins(10, 0, 0, 0);
            voiceImg.setLayoutParams(layoutParams2);
            layout.addView(voiceImg);

        } else {
            voiceImg.setLayoutParams(layoutParams2);
            layout.addView(voiceImg);
            layoutParams1.setMargins(10, 0, 0, 0);
            voiceInfo.setLayoutParams(layoutParams1);
            layout.addView(voiceInfo);
        }
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(layout);
        // setOnClickListener replaces any earlier listener on the bubble view, so a click plays
        // the message most recently shown in it, using this call's animation.
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio(frameAnimation);
            }
        });
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        // Returns a fixed resource string, whatever the message holds.
        return MyApplication.getContext().getString(R.string.summary_voice);
    }

    private void playAudio(final AnimationDrawable frameAnimation) {
        TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        // The sound arrives through the callback, not as a return value, so playback and the
        // animation start only inside onSuccess.
        elem.getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int code, String desc) {
                // On failure only a log line is written; nothing plays and the icon stays still.
                Log.e(TAG, "getSound failed, code " + code + ": " + desc);
            }

            @Override
            public void onSuccess(byte[] sound) {
                try {
                    File file = FileUtil.getFile(FileUtil.FileType.AUDIO);
                    FileOutputStream fos = new FileOutputStream(file);
                    // The finally block closes the output stream before the file is reopened for
                    // reading, so the player reads the fully written bytes.
                    try {
                        fos.write(sound);
                    } finally {
                        fos.close();
                    }
                    FileInputStream fis = new FileInputStream(file);
                    AudioPlayer.getInstance().play(fis);
                    frameAnimation.start();
                    // The listener is set on the singleton player, so each play replaces the
                    // previous one, and only the icon of the most recent play is stopped.
                    AudioPlayer.getInstance().setPlayerStopListener(new AudioPlayer.PlayerStopListener() {
                        @Override
                        public void onStop() {
                            frameAnimation.stop();
                            // Resets to frame 0 so the icon returns to its first frame after
                            // playback.
                            frameAnimation.selectDrawable(0);
                        }
                    });
                } catch (IOException e) {
                    // Any IOException while creating, writing or reopening the file lands here; it
                    // is logged, and the animation never starts.
                    Log.e(TAG, "audio file write or read failed", e);
                }
            }
        });
    }

    @Override
    public void save() {
    }
}
