/*
 * Shows the tutorial layout and waits for its start button. A tap records in AccountPrefs that the
 * first start is over, then opens MainActivity.
 */
package com.garvalor.aimeida.ui.start;

import android.os.Bundle;
import android.view.View;

import com.garvalor.aimeida.R;
import com.garvalor.aimeida.base.BaseActivity;
import com.garvalor.aimeida.session.AccountPrefs;
import com.garvalor.aimeida.ui.home.MainActivity;

//引导页：首次启动时显示一次
public class TutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        findViewById(R.id.tutorialStartButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountPrefs.getInstance().setFirstStart(false);
                startActivityByClass(MainActivity.class);
                // finish removes the tutorial from the back stack, so Back from MainActivity does
                // not return to it.
                finish();
            }
        });
    }
}
