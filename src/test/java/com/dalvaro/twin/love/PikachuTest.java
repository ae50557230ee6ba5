package com.dalvaro.twin.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PikachuTest {
	@Test
	public void checkPathTakesAtMostTwoTurnsAndMayUseTheFrame() throws Exception {
		MainActivity game = AppStart.play();
		MainActivityTest.board(game, 1, 1, 6, 1, 5, 9, 1, 14, 6, 2, 1, 8, 2, 14, 8, 5, 1, 3, 5, 2, 4, 6, 1, 4, 6, 2, 3);
		// Round row 0 of the frame: up, right, down.
		assertEquals(Arrays.asList("1_14", "0_14", "0_1", "1_1"), game.pk.checkPath(game.matrix, 1, 1, 1, 14));
		// The 3s stand on a diagonal with 4s on the other one: every way round takes three turns.
		assertNull(game.pk.checkPath(game.matrix, 5, 1, 6, 2));
		assertNull(game.pk.checkPath(game.matrix, 1, 1, 5, 1));
		assertNull(game.pk.checkPath(game.matrix, 1, 1, 1, 1));
	}

	@Test
	public void quadrantModeSlidesEachQuarterItsOwnWay() throws Exception {
		MainActivity game = AppStart.play();
		MainActivityTest.board(game, 2, 3, 1, 6, 3, 1);
		// Mode 17 moves the lower left quarter down and the upper left one up.
		game.pk.fixMatrix(game.matrix, 17);
		assertEquals(1, game.matrix[1][3]);
		assertEquals(1, game.matrix[7][3]);
		assertEquals("1", game.tiles[7][3].getText().toString());
		assertEquals("", game.tiles[6][3].getText().toString());
	}
}
