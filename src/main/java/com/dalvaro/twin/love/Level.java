/*
 * Lets the player pick a level from a paged board of twelve buttons, laid out as four columns of
 * three. The caller passes the current level and the highest unlocked level as extras; minI, the
 * first level on the page, is set by calculateAndDraw and moved by the page buttons, and each move
 * rebuilds the board. Choosing an unlocked button returns its number as the result "result" with
 * RESULT_OK, while goBack returns RESULT_CANCELED.
 */
package com.dalvaro.twin.love;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Level extends Activity {
	int MAX_LEVEL = 34;
	int NUMBTN = 12;
	int currentLevel, max_possible;
	/**
	 * First level number on the visible page, kept between 1 and MAX_LEVEL-NUMBTN+1 so a full page
	 * always fits.
	 */
	int minI;
	LinearLayout board;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		try {
			getActionBar().hide();
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {
			// DO NOTHING
		}
		// Without extras both values stay 0, so minI becomes 1 and every button on the page is
		// drawn locked.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			currentLevel = extras.getInt("currentLevel");
			max_possible = extras.getInt("maxPossible");
		}

		board = findViewById(R.id.fullscreen_content_controls);
		calculateAndDraw();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	public void turnPageLeft(View view) {
		// For example, minI=14 goes to 2, while minI=5 would give -7 and is clamped to 1.
		minI = minI - NUMBTN > 1 ? minI - NUMBTN : 1;
		removeBoardItem();
		drawLevelBoard();
	}

	public void turnPageRight(View view) {
		// For example, minI=14 would give 26, which is past the last full page start of 23, so it
		// becomes 23 and the page shows 23 to 34.
		minI = minI + NUMBTN < MAX_LEVEL - NUMBTN + 1 ? minI + NUMBTN : MAX_LEVEL
				- NUMBTN + 1;
		removeBoardItem();
		drawLevelBoard();
	}

	public void goBack(View view) {
		Intent returnIntent = new Intent();
		setResult(RESULT_CANCELED, returnIntent);
		finish();
	}

	public void calculateAndDraw() {
		// Tim Index Nho Nhat
		minI = currentLevel - (NUMBTN / 2) > 1 ? currentLevel - (NUMBTN / 2) : 1;
		// The first line centres the current level: 20 gives minI=14 (levels 14 to 25). Near the
		// end, 32 would give 26, but 32+5 exceeds 34, so minI is reset to 23.
		if (currentLevel + (NUMBTN / 2) - 1 > MAX_LEVEL)
			minI = MAX_LEVEL - NUMBTN + 1;
		removeBoardItem();
		drawLevelBoard();
	}

	public void removeBoardItem() {
		board.removeAllViews();
	}

	public void drawLevelBoard() {
		LinearLayout.LayoutParams layoutParams;
		LinearLayout verLinear;
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/UTM Cookies.ttf");
		Boolean isTablet = MainActivity.isTablet(getApplicationContext());
		// The outer loop builds one vertical column per j, and each column holds three rows i.
		for (int j = 0; j < NUMBTN / 3; j++) {

			verLinear = new LinearLayout(getApplicationContext());
			verLinear.setOrientation(LinearLayout.VERTICAL);
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			if (j != 0) {
				layoutParams.setMargins(5, 0, 0, 0);
			}
			for (int i = 0; i < 3; i++) {
				FrameLayout frLayout = new FrameLayout(
						getApplicationContext());
				FrameLayout.LayoutParams frParams = new FrameLayout.LayoutParams(
						100, 100);
				if (i != 0) {
					frParams.setMargins(0, 5, 0, 0);
				}
				frParams.gravity = Gravity.CENTER;
				frLayout.setLayoutParams(frParams);
				// Level numbers run across a row first: minI + 4*i + j, so with minI=1 the button
				// in column 1, row 2 is 1+8+1=10. Only levels up to max_possible get a label, a
				// score and a listener; the others show only the lock image.
				if (minI + (i * (NUMBTN / 3)) + j <= max_possible) {
					frLayout.setBackgroundResource(R.drawable.ipad_lv_but);
					TextView txtLevel = new TextView(
							getApplicationContext());
					// Pads single digits to two characters, so 7 is shown as "07".
					txtLevel.setText(minI + (i * (NUMBTN / 3)) + j < 10 ? "0"
							+ (minI + (i * (NUMBTN / 3)) + j) : ""
							+ (minI + (i * (NUMBTN / 3)) + j));
					txtLevel.setTextColor(getResources().getColor(
							R.color.levelcolor));
					FrameLayout.LayoutParams llpLevel = new FrameLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT,
							Gravity.CENTER);
					llpLevel.setMargins(0, 0, 0, 2);
					if (isTablet) {
						txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
								.getDimension(R.dimen.textsizetablet));
					} else {
						txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
								.getDimension(R.dimen.textsize));
					}
					txtLevel.setGravity(Gravity.CENTER);
					txtLevel.setLayoutParams(llpLevel);
					FrameLayout.LayoutParams llp;
					TextView txtScore = new TextView(
							getApplicationContext());
					txtScore.setText(""
							+ MainActivity.getLevelScore(
									minI + (i * (NUMBTN / 3)) + j,
									getApplicationContext()));
					// On a tablet the score takes the regular text size; elsewhere it keeps the
					// TextView default.
					if (isTablet) {
						txtScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
								.getDimension(
										R.dimen.textsize));
					}
					txtScore.setTypeface(typeFace, Typeface.BOLD);
					llp = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					llp.gravity = Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL;
					txtScore.setLayoutParams(llp);
					frLayout.addView(txtLevel);
					frLayout.addView(txtScore);

					// The level number is stored as a string tag so the shared listener can read
					// it back from the touched view.
					frLayout.setTag(""
							+ (minI + (i * (NUMBTN / 3)) + j));

					// The listener acts on any touch event it receives, so the first event, the
					// press itself, selects the level and closes the activity.
					frLayout.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v,
								MotionEvent event) {
							int level = Integer.valueOf((String) v
									.getTag());
							selectlevel(level);
							return true;
						}
					});
				} else {
					frLayout.setBackgroundResource(R.drawable.ipad_lv_lock);
				}
				// A blank view 5 pixels high that spaces each button from the one below.
				TextView txtcheat = new TextView(getApplicationContext());
				txtcheat.setText(" ");
				FrameLayout.LayoutParams llpcheat = new FrameLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, 5);
				txtcheat.setLayoutParams(llpcheat);
				verLinear.addView(frLayout);
				verLinear.addView(txtcheat);
			}
			verLinear.setLayoutParams(layoutParams);
			board.addView(verLinear);
		}
	}

	public void selectlevel(int level) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("result", level);
		setResult(RESULT_OK, returnIntent);
		finish();
	}
}
