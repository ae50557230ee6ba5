package com.dalvaro.twin.love;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does: the manifest's launcher activity, then the game screen that its
 * button opens. Run alone, HelpFirstTest is the README's start command.
 */
class AppStart {
	static HelpFirst launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalvaro.twin.love");
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return (HelpFirst) Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** Taps the help screen's button and returns the intent that it started. */
	static Intent goToNext(HelpFirst help) {
		ViewGroup content = help.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
		return shadowOf(help).getNextStartedActivity();
	}

	static MainActivity play() throws Exception {
		return Robolectric.buildActivity(MainActivity.class, goToNext(launch())).setup().get();
	}
}
