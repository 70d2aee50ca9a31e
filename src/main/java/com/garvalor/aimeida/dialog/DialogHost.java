/*
 * Contract for an object that hands out and dismisses a progress dialog and a CustomDialog, each
 * obtainable with default text, a string resource id or a literal message.
 */
package com.garvalor.aimeida.dialog;

import android.app.ProgressDialog;

import com.garvalor.aimeida.view.CustomDialog;

public interface DialogHost
{
    public abstract ProgressDialog getDefaultProgressDialog();
    public abstract ProgressDialog getProgressDialog(int messageId);
    public abstract ProgressDialog getProgressDialogWithMessage(String message);
    public abstract void dismissProgressDialog();

    public abstract CustomDialog getDefaultCustomDialog();
    public abstract CustomDialog getCustomDialog(int messageId);
    public abstract CustomDialog getCustomDialogWithMessage(String message);
    public abstract void dismissCustomDialog();
}
