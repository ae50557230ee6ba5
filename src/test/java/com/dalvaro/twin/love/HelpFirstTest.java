/*
 * Follows the app from its launcher activity to the game screen. The test checks that HelpFirst is
 * in landscape with no action bar. It then checks that its button starts MainActivity with
 * CLEAR_TOP and the push animations, and that the game opens at level 1 with score 0.
 */
package com.dalvaro.twin.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpFirstTest {
	@Test
	public void helpFirstOpensTheGameWithThePushAnimations() throws Exception {
		HelpFirst help = AppStart.launch();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, help.getRequestedOrientation());
		// No title means no action bar.
		assertNull(help.getActionBar());

		Intent next = AppStart.goToNext(help);
		ShadowActivity shadow = shadowOf(help);
		// The shadow records the transition that the activity requested when its button started
		// the game.
		assertEquals(R.anim.push_left_in, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_up_out, shadow.getPendingTransitionExitAnimationResourceId());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Robolectric resets preferences for each test, so maxPossible falls back to 1.
		assertEquals(1, game.level);
		assertEquals("Level 1 - Score 0", game.txtScore.getText().toString());
	}
}
