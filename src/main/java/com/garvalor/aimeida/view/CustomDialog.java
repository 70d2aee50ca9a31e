/*
 * Builds a titleless loading dialog in code: a horizontal row holding a spinner and a line of
 * text, padded 16dp. Tapping outside does not dismiss it. Instances come only from create, since
 * the constructor is private, and setMessage replaces the default text.
 */
package com.garvalor.aimeida.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框: 进度圈加一行提示文字
 */
public class CustomDialog extends Dialog {
    private TextView messageText;

    private CustomDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels; at density 2.0 this is 32px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageText = new TextView(context);
        messageText.setPadding(padding, 0, 0, 0);
        messageText.setText("加载中...");
        layout.addView(messageText);
        setContentView(layout);
        // Back can still cancel the dialog, because only outside touches are disabled.
        setCanceledOnTouchOutside(false);
    }

    public static CustomDialog create(Context context) {
        return new CustomDialog(context);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
