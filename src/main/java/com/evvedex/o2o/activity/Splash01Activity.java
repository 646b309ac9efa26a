/*
 * Shows the splash01 layout and, each time the activity starts, waits about two seconds on a
 * background thread before opening MainActivity and finishing itself.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class Splash01Activity extends Activity {
	@Bind(R.id.splash_root)
	LinearLayout splash_root;
	/**
	 * Chooses the branch in the splash thread; within this class it stays false, so the fixed wait
	 * in the else branch is the one that runs.
	 */
	boolean isLogin = false; 
	/**
	 * Splash length in milliseconds.
	 */
	private static final int sleepTime = 2000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash01);
		ButterKnife.bind(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The wait runs off the main thread, so the UI is not blocked while the splash is shown.
		new Thread(new Runnable() {
			
			@Override
	        public void run() {
	            if (isLogin) {
	                // costTime is taken right after start, so it comes to about 0 and the wait is
	                // close to the full 2000 ms.
	                long start = System.currentTimeMillis();
	                long costTime = System.currentTimeMillis() - start;
	                //left splash time
	                if (sleepTime - costTime > 0) {
	                    try {
	                        Thread.sleep(sleepTime - costTime);
	                    } catch (InterruptedException e) {
	                        e.printStackTrace();
	                    }
	                }
	               startActivity(new Intent(Splash01Activity.this, MainActivity.class));
					finish();
	            } else {
	                try {
	                    Thread.sleep(sleepTime);
	                } catch (InterruptedException e) {
	                }
	                startActivity(new Intent(Splash01Activity.this, MainActivity.class));
	                finish();
	            }
	        }
	    }).start();
	}

	/**
	 * 当 activity 销毁时解开黄油刀的绑定
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so the activity's default key
		// handling in onKeyDown is skipped.
		return false;
	}
	
	public void back(View v){
		finish();
	}
}
