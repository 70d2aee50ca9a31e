// Stand-in for TemplateTitle (Tencent IM demo presentation/ui library), written for this project from its callers; not the vendor's code.
package com.tencent.qcloud.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title bar: the title (android:text) and an OK text action at its end. */
public class TemplateTitle extends LinearLayout {
    private final TextView moreText;

    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreText = new TextView(context);
        moreText.setText(android.R.string.ok);
        addView(moreText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMoreTextAction(View.OnClickListener listener) {
        moreText.setOnClickListener(listener);
    }
}
