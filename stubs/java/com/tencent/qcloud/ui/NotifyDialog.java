// Stand-in for NotifyDialog (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/** A message with an OK button that runs the given listener. */
public class NotifyDialog extends DialogFragment {
    private String message;
    private DialogInterface.OnClickListener okListener;

    public void show(String message, FragmentManager manager, DialogInterface.OnClickListener okListener) {
        this.message = message;
        this.okListener = okListener;
        show(manager, "NotifyDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .create();
    }
}
