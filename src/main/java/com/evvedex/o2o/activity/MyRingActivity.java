package com.evvedex.o2o.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvedex.o2o.R;

/**
 * Messages (the bell). Push messages are only logged by MainActivity, so there are none to list.
 */
public class MyRingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ring);
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
    }

    public void back(View view) {
        finish();
    }
}
