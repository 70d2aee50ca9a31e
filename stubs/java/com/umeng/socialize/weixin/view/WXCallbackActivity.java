// Stand-in for WXCallbackActivity (umeng socialize share SDK), written for this project from its callers; not the vendor's code.
// Plain stand-in: no WeChat answer ever arrives here, so the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
