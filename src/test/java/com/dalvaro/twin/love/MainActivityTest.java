/*
 * Drives the game screen through AppStart.play and replaces its dealt matrix with hand-placed
 * tiles through board(). Taps go through the tile views, so each one runs selectTile, as a
 * player's tap would. The tests check the matrix, tile text and colour, drawn path, score text and
 * stored preferences. They cover links, unlinked pairs, sliding, reshuffles, hints, cleared levels
 * and a round trip through the level picker.
 */
package com.dalvaro.twin.love;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Empties the game's matrix, puts the given (row, col, value) tiles on it and shows it. */
	static void board(MainActivity game, int... tiles) {
		// Clears the frame cells too, so no tile is left from the dealt board.
		for (int[] row : game.matrix)
			Arrays.fill(row, 0);
		// Reads the arguments in triples: 2, 2, 7 puts a 7 at row 2, column 2.
		for (int k = 0; k < tiles.length; k += 3)
			game.matrix[tiles[k]][tiles[k + 1]] = tiles[k + 2];
		// Writing the matrix directly leaves the views stale, so every tile is redrawn.
		game.showAll();
	}

	static void tap(MainActivity game, int i, int j) {
		game.tiles[i][j].performClick();
	}

	static String text(MainActivity game, int i, int j) {
		return game.tiles[i][j].getText().toString();
	}

	/**
	 * Counts cells above 0 over the whole matrix, frame included.
	 */
	static int occupied(int[][] matrix) {
		int n = 0;
		for (int[] row : matrix)
			for (int v : row)
				if (v > 0)
					n++;
		return n;
	}

	@Test
	public void linkedPairIsRemovedDrawnAndScored() throws Exception {
		MainActivity game = AppStart.play();
		assertEquals(98, occupied(game.matrix));
		assertEquals("" + game.matrix[3][5], text(game, 3, 5));

		// Two 7s with an 8 between them in row 2, and two 3s in row 6.
		board(game, 2, 2, 7, 2, 3, 8, 2, 5, 7, 6, 6, 3, 6, 9, 3);
		tap(game, 2, 2);
		tap(game, 2, 5);
		assertEquals(0, game.matrix[2][2] + game.matrix[2][5]);
		assertEquals("", text(game, 2, 5));
		// The link goes round the 8 between the two 7s: down, right, up.
		assertTrue(game.drawView.isDraw);
		// The path runs from the tile tapped second to the first, with the corner cells in
		// between.
		assertEquals(Arrays.asList("2_5", "3_5", "3_2", "2_2"), game.drawView.path);
		assertEquals("Level 1 - Score 10", game.txtScore.getText().toString());
		// Selecting a 3 starts a new tap, which clears the drawn link.
		tap(game, 6, 6);
		assertFalse(game.drawView.isDraw);
	}

	@Test
	public void unlinkedPairStaysAndTheSecondTileIsSelected() throws Exception {
		MainActivity game = AppStart.play();
		// A 7 and an 8 side by side in row 2, plus a second 8 far away at (5,5).
		board(game, 2, 2, 7, 2, 3, 8, 5, 5, 8);
		tap(game, 2, 2);
		tap(game, 2, 3);
		assertEquals(7, game.matrix[2][2]);
		assertEquals(8, game.matrix[2][3]);
		// The unlinked 8 takes the selection and is drawn in the selected colour.
		assertEquals(3, game.selJ);
		int selected = ((ColorDrawable) game.tiles[2][3].getBackground()).getColor();
		int plain = ((ColorDrawable) game.tiles[2][2].getBackground()).getColor();
		assertFalse(selected == plain);
		// A second tap on the selected 8 drops the selection; the score is unchanged.
		tap(game, 2, 3);
		assertEquals(0, game.selI);
		assertEquals("Level 1 - Score 0", game.txtScore.getText().toString());
	}

	@Test
	public void tilesSlideAfterARemovalOnLevelTwo() throws Exception {
		MainActivity game = AppStart.play();
		// Sets the level, and so the fixMatrix mode, before the board is replaced.
		game.startLevel(2);
		// The 1s at (4,1) and (4,3) link round the 2 between them, which leaves two 2s behind.
		board(game, 4, 1, 1, 4, 2, 2, 4, 3, 1, 6, 5, 2);
		tap(game, 4, 1);
		tap(game, 4, 3);
		// Level 2 slides every tile right.
		assertEquals(2, game.matrix[4][14]);
		assertEquals(2, game.matrix[6][14]);
		assertEquals(2, occupied(game.matrix));
		assertEquals("2", text(game, 6, 14));
		// The 2's old cell is blanked by moveButton.
		assertEquals("", text(game, 6, 5));
	}

	@Test
	public void stuckBoardIsReshuffled() throws Exception {
		MainActivity game = AppStart.play();
		// Left alone, the 2 x 2 corner has no link: equal tiles stand on a diagonal.
		board(game, 1, 1, 3, 1, 2, 4, 2, 1, 4, 2, 2, 3, 5, 10, 1, 5, 12, 1);
		tap(game, 5, 10);
		tap(game, 5, 12);
		assertFalse(game.pk.isEnd(game.matrix));
		// Only the multiset is compared, since the reshuffle may place the four tiles in any
		// order.
		int[] values = {game.matrix[1][1], game.matrix[1][2], game.matrix[2][1], game.matrix[2][2]};
		for (int[] cell : new int[][] {{1, 1}, {1, 2}, {2, 1}, {2, 2}})
			assertEquals("" + game.matrix[cell[0]][cell[1]], text(game, cell[0], cell[1]));
		Arrays.sort(values);
		assertArrayEquals(new int[] {3, 3, 4, 4}, values);
	}

	@Test
	public void hintDrawsALinkAndCostsTenPoints() throws Exception {
		MainActivity game = AppStart.play();
		// Two 5s in one row with nothing between them, so the hint is a straight two-cell link.
		board(game, 3, 3, 5, 3, 9, 5);
		// The test reaches the button bar as the board's first child: child 1 is hint and child 2
		// is levels.
		ViewGroup bar = (ViewGroup) ((ViewGroup) game.findViewById(R.id.board)).getChildAt(0);
		bar.getChildAt(1).performClick();
		assertTrue(game.drawView.isDraw);
		assertTrue(game.drawView.path.containsAll(Arrays.asList("3_3", "3_9")));
		assertEquals(2, game.drawView.path.size());
		assertEquals("Level 1 - Score -10", game.txtScore.getText().toString());
	}

	@Test
	public void clearedLevelStoresItsBestScoreAndOpensTheNext() throws Exception {
		MainActivity game = AppStart.play();
		// Two 1s with an empty cell between them are the whole board, so linking them clears the
		// level.
		board(game, 4, 4, 1, 4, 6, 1);
		tap(game, 4, 4);
		tap(game, 4, 6);
		assertEquals(10, MainActivity.getLevelScore(1, game));
		assertEquals(2, game.level);
		assertEquals(2, game.maxPossible);
		assertEquals(98, occupied(game.matrix));

		// A lower score on level 1 leaves the stored one.
		game.startLevel(1);
		board(game, 4, 4, 1, 4, 6, 1);
		// The hint costs 10 and the link gives 10 back, so the replay ends at 0, below the stored
		// 10.
		game.showHint(null);
		tap(game, 4, 4);
		tap(game, 4, 6);
		assertEquals(10, MainActivity.getLevelScore(1, game));
		assertEquals(2, game.maxPossible);
		// A new game screen reads maxPossible 2 from the preferences and opens there.
		assertEquals(2, AppStart.play().level);
	}

	@Test
	public void levelPickerStartsTheChosenLevelAndCancelKeepsTheGame() throws Exception {
		MainActivity game = AppStart.play();
		board(game, 4, 4, 1, 4, 6, 1);
		tap(game, 4, 4);
		tap(game, 4, 6);
		ViewGroup bar = (ViewGroup) ((ViewGroup) game.findViewById(R.id.board)).getChildAt(0);

		bar.getChildAt(2).performClick();
		Intent request = shadowOf(game).getNextStartedActivity();
		assertEquals(2, request.getIntExtra("currentLevel", 0));
		assertEquals(2, request.getIntExtra("maxPossible", 0));
		Level picker = Robolectric.buildActivity(Level.class, request).setup().get();
		ViewGroup cell = LevelTest.cell(picker, 0, 0);
		// Child 1 of the cell shows the stored best score of level 1.
		assertEquals("10", ((TextView) cell.getChildAt(1)).getText().toString());
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// receiveResult calls onActivityResult with the picker's OK result and its intent.
		shadowOf(game).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(1, game.level);
		assertEquals(98, occupied(game.matrix));

		// Copies the rows one by one, since cloning only the outer array would share them.
		int[][] before = new int[9][];
		for (int i = 0; i < 9; i++)
			before[i] = game.matrix[i].clone();
		bar.getChildAt(2).performClick();
		request = shadowOf(game).getNextStartedActivity();
		picker = Robolectric.buildActivity(Level.class, request).setup().get();
		// goBack cancels, so onActivityResult leaves the level and matrix as they were.
		picker.goBack(null);
		shadowOf(game).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(1, game.level);
		assertArrayEquals(before, game.matrix);
	}
}
