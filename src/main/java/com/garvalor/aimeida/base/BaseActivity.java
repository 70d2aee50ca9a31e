/*
 * Each screen pushes itself onto ActivityStack in onCreate and inherits shared helpers for toasts,
 * screen launches, a square crop request, the share list, date text and two tracked loading
 * dialogs. The progress dialog and the custom dialog each live in one field. Every
 * get...WithMessage call dismisses the dialog already held before showing a new one, so at most
 * one of each kind is tracked. onDestroy closes both before the activity goes away.
 */
package com.garvalor.aimeida.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.garvalor.aimeida.dialog.DialogHost;
import com.garvalor.aimeida.dialog.DialogUtil;
import com.garvalor.aimeida.session.ActivityStack;
import com.garvalor.aimeida.view.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the app's screens: toasts, starting screens, the loading dialogs of DialogHost, the
 * share dialog and date formatting. Each screen is kept on ActivityStack from its creation.
 */
public abstract class BaseActivity extends AppCompatActivity implements DialogHost {

    /**
     * The single progress dialog this screen tracks; null when none is shown and after
     * dismissProgressDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * The single custom dialog this screen tracks, with the same null rule as progressDialog.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed once per created instance, so a screen recreated by the system is pushed again as
        // a new object.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before super.onDestroy; a dialog left showing on a destroyed
        // activity leaks its window.
        dismissProgressDialog();
        dismissCustomDialog();
        super.onDestroy();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToastById(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void startActivityByClass(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Only forwards to startActivityWithExtras.
     */
    public void startActivityByClass(Class<?> cls, Bundle extras) {
        startActivityWithExtras(cls, extras);
    }

    public void startActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /** Asks the system's crop screen for a square crop of the image at uri, returned as data. */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // The result comes back to onActivityResult under requestCode; with return-data set to
        // true, the cropped image travels in the result intent's extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // An aspectX and aspectY of 1 fix the crop frame to a square, and outputX and outputY set
        // its pixel size, e.g. 200 and 200 give a 200×200 image.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, requestCode);
    }

    /** Shares a title, text and link; the share service is a plain stand-in that sends nothing. */
    public void showShareDialog(String title, String content, String url) {
        DialogUtil.createUntitledListDialog(this, new String[]{"微信", "朋友圈", "QQ", "QQ空间", "微博"}, null)
                .create().show();
    }

    /** Dates are "yyyy-MM-dd"; the millisecond values are local time. */
    public String formatDate(long millis) {
        // Formats in the device's default time zone, e.g. 0 millis gives 1970-01-01 in a zone at
        // or east of UTC and 1969-12-31 west of it.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Parsing is lenient by default, so an out-of-range day rolls over: 2020-02-30 gives local
     * midnight of 2020-03-01. Unparseable text returns 0, so call isValidDate first when bad input
     * must be told apart from a real date.
     */
    public long parseDateToMillis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Leniency is turned off here, so 2020-02-30 and 2020-13-01 are rejected while 2020-02-29
     * passes.
     */
    public boolean isValidDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Uses the same zone as formatDate and a 24-hour clock with minute precision, e.g. 15:05
     * rather than 3:05.
     */
    public String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    @Override
    public ProgressDialog getDefaultProgressDialog() {
        // The default message is fixed text, not a string resource.
        return getProgressDialogWithMessage("正在加载...");
    }

    @Override
    public ProgressDialog getProgressDialog(int messageId) {
        return getProgressDialogWithMessage(getString(messageId));
    }

    @Override
    public ProgressDialog getProgressDialogWithMessage(String message) {
        // Dismissing first keeps a single tracked dialog; otherwise a second call would overwrite
        // the field and leave the first dialog with no reference to dismiss it by.
        dismissProgressDialog();
        progressDialog = DialogUtil.createProgressDialog(this, message);
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void dismissProgressDialog() {
        // The isShowing check skips a dialog that is already closed. The field is cleared either
        // way, so repeated calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public CustomDialog getDefaultCustomDialog() {
        return getCustomDialogWithMessage("正在加载...");
    }

    @Override
    public CustomDialog getCustomDialog(int messageId) {
        return getCustomDialogWithMessage(getString(messageId));
    }

    @Override
    public CustomDialog getCustomDialogWithMessage(String message) {
        // Follows the same replace-then-show rule as the progress dialog.
        dismissCustomDialog();
        customDialog = DialogUtil.createCustomDialog(this, message);
        customDialog.show();
        return customDialog;
    }

    public void showCustomDialog() {
        // The returned reference is dropped, but dismissCustomDialog still reaches the dialog
        // through the field.
        getDefaultCustomDialog();
    }

    @Override
    public void dismissCustomDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        customDialog = null;
    }

    public void dismissDefaultCustomDialog() {
        // An alias of dismissCustomDialog; both clear the same field.
        dismissCustomDialog();
    }
}
