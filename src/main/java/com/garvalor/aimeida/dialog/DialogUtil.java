package com.garvalor.aimeida.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.d;
import android.text.Html;
import android.text.TextUtils;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.view.CustomDialog;

public class DialogUtil
{
    /**
     * Every builder in this class starts from this one alert theme.
     */
    public static d.a newAlertBuilder(Context context)
    {
        return new d.a(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    public static ProgressDialog createProgressDialog(Context context, String message)
    {
        ProgressDialog result = new ProgressDialog(context);
        // A null or empty message leaves the dialog's default message in place.
        if (!TextUtils.isEmpty(message))
            result.setMessage(message);
        return result;
    }

    public static CustomDialog createCustomDialog(Context context, String message)
    {
        CustomDialog result = CustomDialog.create(context);
        // Same rule as for progress dialogs: an empty message is not set.
        if (!TextUtils.isEmpty(message))
            result.setMessage(message);
        return result;
    }

    public static d.a createConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener)
    {
        d.a result = newAlertBuilder(context);
        result.b(message);

        // The button label is the fixed "确定" text, not a resource.
        result.a("确定", listener);

        return result;
    }

    public static d.a createMessageDialog(Context context, String message)
    {
        // This is a confirm dialog whose "确定" button has no listener.
        return createConfirmDialog(context, message, null);
    }

    public static d.a createHtmlConfirmDialog(Context context, String htmlMessage, DialogInterface.OnClickListener listener)
    {
        d.a result = newAlertBuilder(context);
        // The message is parsed as HTML, so markup in htmlMessage is rendered rather than shown as
        // text.
        result.b(Html.fromHtml(htmlMessage));

        result.a("确定", listener);

        return result;
    }

    public static d.a createHtmlConfirmCancelDialog(Context context, String htmlMessage, DialogInterface.OnClickListener listener)
    {
        d.a result = newAlertBuilder(context);
        result.b(Html.fromHtml(htmlMessage));

        result.a("确定", listener);
        result.b("取消", null);

        return result;
    }

    public static d.a createConfirmCancelDialog(Context context, String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener)
    {
        d.a result = newAlertBuilder(context);
        result.b(message);

        result.a("确定", confirmListener);
        result.b("取消", cancelListener);

        return result;
    }

    public static d.a createListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener)
    {
        d.a result = newAlertBuilder(context);
        result.a(items, listener);
        // The title is set only when it is non-empty, which is how the untitled variants leave it
        // out.
        if (!TextUtils.isEmpty(title))
            result.a(title);

        // A list dialog gets only a "取消" label, with no listener.
        result.a("取消", null);

        return result;
    }

    public static d.a createUntitledListDialog(Context context, String[] items, DialogInterface.OnClickListener listener)
    {
        // Passing "" skips the title in createListDialog.
        return createListDialog(context, "", items, listener);
    }

    public static d.a createSingleChoiceDialog(Context context, String title, String[] items, int selection, DialogInterface.OnClickListener listener)
    {
        d.a result = newAlertBuilder(context);
        result.a(items, selection, listener);
        if (!TextUtils.isEmpty(title))
            result.a(title);

        // Unlike the confirm dialogs, "确定" goes through b here, the call used for "取消" elsewhere,
        // and it carries no listener.
        result.b("确定", null);

        return result;
    }

    public static d.a createUntitledSingleChoiceDialog(Context context, String[] items, int selection, DialogInterface.OnClickListener listener)
    {
        return createSingleChoiceDialog(context, "", items, selection, listener);
    }
}
