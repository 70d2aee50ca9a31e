/*
 * Static factories for the app's dialogs. Progress and custom dialogs come back already built.
 * Every alert variant returns an AlertDialog.Builder from newAlertBuilder, so all of them share
 * the light AppCompat alert theme, and callers can still add to the builder before calling show().
 * Some variants just delegate to others: createMessageDialog is createConfirmDialog with no
 * listener, and the untitled list and single-choice variants pass an empty title.
 */
package com.garvalor.aimeida.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.view.CustomDialog;

public class DialogUtil
{
    /**
     * Central point for the dialog theme; every alert factory below starts from this builder.
     */
    public static AlertDialog.Builder newAlertBuilder(Context context)
    {
        return new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    public static ProgressDialog createProgressDialog(Context context, String message)
    {
        ProgressDialog result = new ProgressDialog(context);
        // TextUtils.isEmpty covers both null and "", so either one leaves the dialog's message
        // unset rather than showing a blank line.
        if (!TextUtils.isEmpty(message))
            result.setMessage(message);
        return result;
    }

    public static CustomDialog createCustomDialog(Context context, String message)
    {
        CustomDialog result = CustomDialog.create(context);
        // Same null-or-empty rule as the progress dialog: no message is set on the CustomDialog.
        if (!TextUtils.isEmpty(message))
            result.setMessage(message);
        return result;
    }

    public static AlertDialog.Builder createConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder result = newAlertBuilder(context);
        result.setMessage(message);

        // A button with a null listener, as createMessageDialog passes, still closes the dialog
        // when tapped, because AlertDialog dismisses itself after any button click.
        result.setPositiveButton("确定", listener);

        return result;
    }

    public static AlertDialog.Builder createMessageDialog(Context context, String message)
    {
        return createConfirmDialog(context, message, null);
    }

    public static AlertDialog.Builder createHtmlConfirmDialog(Context context, String htmlMessage, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder result = newAlertBuilder(context);
        // The message is parsed as HTML, so markup such as <b> renders as styling instead of
        // showing as literal text.
        result.setMessage(Html.fromHtml(htmlMessage));

        result.setPositiveButton("确定", listener);

        return result;
    }

    public static AlertDialog.Builder createHtmlConfirmCancelDialog(Context context, String htmlMessage, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder result = newAlertBuilder(context);
        result.setMessage(Html.fromHtml(htmlMessage));

        result.setPositiveButton("确定", listener);
        // The cancel button has no listener of its own; tapping it only dismisses the dialog.
        result.setNegativeButton("取消", null);

        return result;
    }

    public static AlertDialog.Builder createConfirmCancelDialog(Context context, String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener)
    {
        AlertDialog.Builder result = newAlertBuilder(context);
        result.setMessage(message);

        result.setPositiveButton("确定", confirmListener);
        result.setNegativeButton("取消", cancelListener);

        return result;
    }

    public static AlertDialog.Builder createListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder result = newAlertBuilder(context);
        // The listener receives the tapped item's index in items as its which argument.
        result.setItems(items, listener);
        if (!TextUtils.isEmpty(title))
            result.setTitle(title);

        // The only button is a cancel label placed in the positive slot.
        result.setPositiveButton("取消", null);

        return result;
    }

    public static AlertDialog.Builder createUntitledListDialog(Context context, String[] items, DialogInterface.OnClickListener listener)
    {
        // An empty title fails the isEmpty check, so the list dialog gets no title.
        return createListDialog(context, "", items, listener);
    }

    public static AlertDialog.Builder createSingleChoiceDialog(Context context, String title, String[] items, int selection, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder result = newAlertBuilder(context);
        // selection is the index checked at first; -1 leaves every item unchecked.
        result.setSingleChoiceItems(items, selection, listener);
        if (!TextUtils.isEmpty(title))
            result.setTitle(title);

        // Unlike the confirm dialogs, "确定" goes through setNegativeButton here, the call used for "取消" elsewhere,
        // and it carries no listener.
        result.setNegativeButton("确定", null);

        return result;
    }

    public static AlertDialog.Builder createUntitledSingleChoiceDialog(Context context, String[] items, int selection, DialogInterface.OnClickListener listener)
    {
        return createSingleChoiceDialog(context, "", items, selection, listener);
    }
}
