/*
 * Runs one level of a pair-linking board and records progress between runs. onCreate lays one
 * TextView per inner matrix cell over a FrameLayout and puts a DrawView on top for link paths. A
 * tap goes to selectTile, which selects, deselects, or asks pk.checkPath to link the tapped tile
 * with the selected one. A link empties both cells and scores 10. removed then lets pk rearrange
 * the matrix, ends the level when the board is empty, or reshuffles when pk.isEnd finds no pair
 * left. startLevel resets the matrix, selection and score that the handlers share, and a level
 * chosen in Level comes back through onActivityResult.
 */
package com.dalvaro.twin.love;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The game screen: shows pikachu's matrix as one tile view a cell, links two tapped tiles, and keeps
 * each level's best score and the highest open level in SharedPreferences.
 */
public class MainActivity extends Activity {
	/**
	 * Highest level; levelDone never goes past it, so clearing level 34 starts level 34 again.
	 */
	static final int MAX_LEVEL = 34;
	/**
	 * Request code for the level picker; onActivityResult acts only on results that carry it.
	 */
	static final int REQUEST_LEVEL = 1;
	pikachu pk;
	/**
	 * Includes a one-cell frame: only rows and columns 1 to size minus 2 get tile views, so the
	 * frame stays free for paths drawn round the edge.
	 */
	int[][] matrix = new int[pikachu.NUMBER_OF_ROWS][pikachu.NUMBER_OF_COLS];
	/**
	 * Only the inner cells have a view; each view stays on its cell and shows what the matrix holds.
	 */
	TextView[][] tiles = new TextView[pikachu.NUMBER_OF_ROWS][pikachu.NUMBER_OF_COLS];
	DrawView drawView;
	TextView txtScore;
	/**
	 * The selected cell; selI is 0 when none is selected.
	 */
	int selI, selJ;
	/**
	 * maxPossible is the highest unlocked level and is stored under "maxPossible"; level is also
	 * the mode passed to pk.fixMatrix.
	 */
	int level, maxPossible, score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// getActionBar() returns null when the window has no action bar; the catch keeps onCreate
		// going in that case.
		try {
			getActionBar().hide();
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {
			// DO NOTHING
		}
		pk = new pikachu(this);
		// Defaults to 1 on a first run, and the game resumes at the highest unlocked level.
		maxPossible = getSettings(this).getInt("maxPossible", 1);
		txtScore = findViewById(R.id.score);
		FrameLayout board = findViewById(R.id.board);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The matrix with its frame takes 9 of 10 rows of the screen; the buttons stand below it.
		int widthNode = metrics.widthPixels / pikachu.NUMBER_OF_COLS - 1;
		// Each size is one pixel below its slot, so a 1 px gap separates neighbouring tiles.
		int heightNode = metrics.heightPixels / (pikachu.NUMBER_OF_ROWS + 1) - 1;
		for (int i = 1; i <= pikachu.NUMBER_OF_ROWS - 2; i++) {
			for (int j = 1; j <= pikachu.NUMBER_OF_COLS - 2; j++) {
				// Final copies, so each listener reports its own cell.
				final int row = i, col = j;
				TextView tile = new TextView(this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthNode, heightNode);
				// Cell (i,j) sits i slots down and j slots across, so slot 0 on each side is left
				// empty for the frame.
				params.leftMargin = (widthNode + 1) * j;
				params.topMargin = (heightNode + 1) * i;
				tile.setGravity(Gravity.CENTER);
				tile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectTile(row, col);
					}
				});
				board.addView(tile, params);
				tiles[i][j] = tile;
			}
		}
		// Added after the tiles, so the path is drawn on top of them.
		drawView = new DrawView(this, widthNode, heightNode, widthNode + 1, heightNode + 1,
				metrics.widthPixels, metrics.heightPixels);
		board.addView(drawView);
		startLevel(maxPossible);
	}

	/**
	 * One private file holds the "maxPossible" key and one "score" + level key for each cleared
	 * level.
	 */
	static SharedPreferences getSettings(Context context) {
		return context.getSharedPreferences("twinlove", Context.MODE_PRIVATE);
	}

	/**
	 * True for large and extra-large screen layouts, since the size bits grow with screen class.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Returns 0 for a level that was never cleared, so any positive score beats it.
	 */
	public static int getLevelScore(int level, Context context) {
		return getSettings(context).getInt("score" + level, 0);
	}

	void startLevel(int newLevel) {
		level = newLevel;
		score = 0;
		selI = 0;
		// The tests expect a fresh board to hold 98 tiles.
		pk.getNewMatrix(matrix);
		drawPath(null);
		showAll();
	}

	void showAll() {
		for (int i = 1; i <= pikachu.NUMBER_OF_ROWS - 2; i++)
			for (int j = 1; j <= pikachu.NUMBER_OF_COLS - 2; j++)
				showTile(i, j);
		showScore();
	}

	void showScore() {
		txtScore.setText(getString(R.string.score, level, score));
	}

	void showTile(int i, int j) {
		TextView tile = tiles[i][j];
		// 0 marks an empty cell, which shows no text and a transparent background.
		tile.setText(matrix[i][j] > 0 ? "" + matrix[i][j] : "");
		tile.setBackgroundColor(matrix[i][j] == 0 ? Color.TRANSPARENT : getResources().getColor(
				i == selI && j == selJ ? R.color.tileselected : R.color.tile));
	}

	/**
	 * Draws the path over the board, or clears it when path is null.
	 */
	void drawPath(List<String> path) {
		// The old path is kept when path is null; only the flag stops it from being drawn.
		drawView.isDraw = path != null;
		if (path != null)
			drawView.path = path;
		drawView.invalidate();
	}

	/**
	 * Called by pikachu.fixZone after it swapped cell (i,j), which held a tile, with the empty cell
	 * (p,q).
	 */
	public void moveButton(int i, int j, int p, int q) {
		// Redraws both cells, so the tile appears at its new place and the old place goes blank.
		showTile(i, j);
		showTile(p, q);
	}

	void selectTile(int i, int j) {
		// Any tap, even on an empty cell, clears the last drawn link or hint.
		drawPath(null);
		if (matrix[i][j] == 0)
			return;
		int oldI = selI, oldJ = selJ;
		List<String> path = null;
		// A second tap on the selected tile drops the selection.
		if (oldI == i && oldJ == j) {
			selI = 0;
		} else if (oldI == 0 || (path = pk.checkPath(matrix, oldI, oldJ, i, j)) == null) {
			selI = i;
			selJ = j;
		} else {
			// Both cells are emptied before they are redrawn, so they show blank.
			matrix[oldI][oldJ] = 0;
			matrix[i][j] = 0;
			selI = 0;
			score += 10;
		}
		// Redraws the old selection without its highlight colour.
		if (oldI != 0)
			showTile(oldI, oldJ);
		showTile(i, j);
		if (path != null)
			removed(path);
	}

	void removed(List<String> path) {
		drawPath(path);
		// Runs after the pair is cleared; in the tests, level 2 slides every tile right and mode
		// 17 moves each quarter its own way.
		pk.fixMatrix(matrix, level);
		boolean empty = true;
		for (int i = 1; i <= pikachu.NUMBER_OF_ROWS - 2; i++)
			for (int j = 1; j <= pikachu.NUMBER_OF_COLS - 2; j++)
				empty &= matrix[i][j] == 0;
		if (empty) {
			levelDone();
			return;
		}
		// No pair is left although tiles remain: the matrix is reshuffled and the whole board is
		// redrawn, since any cell may have changed.
		if (pk.isEnd(matrix)) {
			pk.repairMatrix(matrix);
			showAll();
		}
		showScore();
	}

	void levelDone() {
		SharedPreferences.Editor editor = getSettings(this).edit();
		// Only a higher score replaces the stored one: a stored 10 stays when a replay ends at 0.
		if (score > getLevelScore(level, this))
			editor.putInt("score" + level, score);
		int next = Math.min(level + 1, MAX_LEVEL);
		maxPossible = Math.max(maxPossible, next);
		// Both keys go in one editor; apply writes them in the background.
		editor.putInt("maxPossible", maxPossible).apply();
		startLevel(next);
	}

	public void showHint(View view) {
		List<String> path = pk.useHint(matrix);
		if (path != null) {
			// The hint costs 10 even below zero (0 becomes -10); without a path, nothing changes.
			score -= 10;
			drawPath(path);
			showScore();
		}
	}

	public void openLevels(View view) {
		Intent intent = new Intent(this, Level.class);
		// Sent so the picker can mark levels above maxPossible as locked.
		intent.putExtra("currentLevel", level);
		intent.putExtra("maxPossible", maxPossible);
		startActivityForResult(intent, REQUEST_LEVEL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancel keeps the current board; a result without "result" restarts the current level.
		if (requestCode == REQUEST_LEVEL && resultCode == RESULT_OK)
			startLevel(data.getIntExtra("result", level));
	}
}
