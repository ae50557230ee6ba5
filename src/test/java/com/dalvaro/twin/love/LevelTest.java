/*
 * Tests the Level picker, built with the same extras that MainActivity.openLevels sends. In the
 * test's view tree, board holds four columns, each with its level cells at even child positions. A
 * cell shows its two-digit number at child 0 and holds no children when the level is locked. Below
 * the board is a row of three buttons: previous page, back and next page.
 */
package com.dalvaro.twin.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	static Level picker(int currentLevel, int maxPossible) {
		Intent intent = new Intent().putExtra("currentLevel", currentLevel).putExtra("maxPossible", maxPossible);
		return Robolectric.buildActivity(Level.class, intent).setup().get();
	}

	static ViewGroup cell(Level level, int col, int row) {
		// Only even children are level cells, so row r is child 2r.
		return (ViewGroup) ((ViewGroup) level.board.getChildAt(col)).getChildAt(2 * row);
	}

	static String number(Level level, int col, int row) {
		return ((TextView) cell(level, col, row).getChildAt(0)).getText().toString();
	}

	@Test
	public void pagesStayWithinOneToThirtyFourAndLockedLevelsTakeNoTouch() {
		// A page holds 4 columns of 3 rows and numbers run across a row: column 2, row 1 is 1 + 2
		// + 4 = 7.
		Level level = picker(1, 14);
		ViewGroup buttons = (ViewGroup) ((ViewGroup) level.board.getParent()).getChildAt(1);
		assertEquals(4, level.board.getChildCount());
		assertEquals("01", number(level, 0, 0));
		assertEquals("07", number(level, 2, 1));
		// Previous on the first page stays at level 1.
		buttons.getChildAt(0).performClick();
		assertEquals("01", number(level, 0, 0));
		buttons.getChildAt(2).performClick();
		// Next moves the page by 12, so it starts at 13 and 14 sits in column 1.
		assertEquals("13", number(level, 0, 0));
		assertEquals("14", number(level, 1, 0));
		// Level 15 is above maxPossible.
		assertEquals(0, cell(level, 2, 0).getChildCount());
		assertFalse(cell(level, 2, 0).dispatchTouchEvent(
				android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertFalse(level.isFinishing());
		buttons.getChildAt(2).performClick();
		buttons.getChildAt(2).performClick();
		// 13 + 12 = 25 would run past 34, so the last page starts at 34 - 12 + 1 = 23.
		assertEquals(23, level.minI);
		buttons.getChildAt(0).performClick();
		// Paging back from the clamped page gives 23 - 12 = 11, not 13.
		assertEquals(11, level.minI);
		// Opening at level 30 shows the last page.
		assertEquals(23, picker(30, 34).minI);
	}

	@Test
	public void backReturnsCanceled() {
		Level level = picker(1, 1);
		((ViewGroup) ((ViewGroup) level.board.getParent()).getChildAt(1)).getChildAt(1).performClick();
		assertTrue(level.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(level).getResultCode());
	}
}
