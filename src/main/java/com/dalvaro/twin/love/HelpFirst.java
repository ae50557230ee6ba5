/*
 * Shows the help layout as a full-screen landscape activity with no title; its button handler
 * goToNext leads to the main activity.
 */
package com.dalvaro.twin.love;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class HelpFirst extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help_first);
		setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// With no title there is no action bar to hide; that failure is ignored so the help
		// screen still shows.
		try {
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    getActionBar().hide();
		} catch  (Exception e) {
			// Do Nothing
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}
	
	/**
	 * CLEAR_TOP brings an existing main activity in the task forward and finishes those above it,
	 * this one included; the custom animations replace the default transition.
	 */
	public void goToNext(View view){
		Intent intent=new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    overridePendingTransition(R.anim.push_left_in,R.anim.push_up_out);
	}
}
