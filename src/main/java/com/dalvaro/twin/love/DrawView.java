/*
 * Draws a red polyline over a grid of cells, one segment per consecutive pair of entries in path,
 * each entry naming a cell by row and column. Callers fill path and set isDraw, and onDraw then
 * maps each cell to its pixel centre from the cell size and the grid's top-left offset, clamping
 * points to the screen.
 */
package com.dalvaro.twin.love;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {
	Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
	/**
	 * Entries are "row_column" with 1-based numbers, split on the underscore; an entry in any
	 * other form makes parseInt throw during drawing.
	 */
	List<String> path;
	int wN, hN, startW, startH, screenW, screenH;
	boolean isDraw;
	int subtractH;
	public DrawView(Context context, int widthNode, int heightNode, int activeLeft, int activeTop, int screenWidth, int screenHeight) {
		super( context );
		setBackgroundColor( Color.TRANSPARENT );
		paint.setColor( Color.RED );
		paint.setStrokeWidth( 5 );
		path = new ArrayList<String>();
		subtractH=0;
		wN = widthNode;
		hN = heightNode;
		startW = activeLeft;
		startH = activeTop;
		isDraw = false;
		screenW = screenWidth;
		screenH = screenHeight;
		this.setWillNotDraw( false );
	}

	@Override
	public void onDraw( Canvas canvas ) {
		super.onDraw( canvas );
		int fromI, fromJ, toI, toJ, fromX, toX, fromY, toY, morX, morY;
		if ( isDraw && path.size() > 1 ) {

			// Each segment runs from entry i to entry i-1, and i stops at 1, so index 0 is only
			// ever an end point.
			for ( int i = path.size() - 1; i > 0; i-- ) {
				morX = 0;
				morY = 0;
				String[] from = path.get( i ).split( "_" );
				fromI = Integer.parseInt( from[0].trim() );
				fromJ = Integer.parseInt( from[1].trim() );
				String[] to = path.get( i - 1 ).split( "_" );
				toI = Integer.parseInt( to[0].trim() );
				toJ = Integer.parseInt( to[1].trim() );

				// Shift the end of every segment except the last one slightly along its direction
				if ( 1 != i ) {
					if ( fromI == toI ) {
						if ( toJ > fromJ )
							morX = 2;
						else
							morX = -2;
					}

					if ( fromJ == toJ ) {
						morX = 0;
						if ( toI > fromI )
							morY = 2;
						else
							morY = -2;
					}
				}
				// Cells are wN by hN pixels with a 1-pixel gap, so column j starts at
				// (wN+1)*(j-1); with wN=40, j=3 and startW=10 this gives 82+20+10=112, the cell's
				// centre.
				fromX = ( wN + 1 ) * ( fromJ - 1 ) + wN / 2 + startW;
				if ( fromX < 0 ) fromX = 0;
				if ( screenW < fromX ) fromX = screenW;
				fromY = ( hN + 1 ) * ( fromI - 1 ) + hN / 2 + startH ;
				if ( fromY < 0 ) fromY = 0;
				if ( screenH - subtractH <= fromY ) fromY = screenH - subtractH;

				toX = ( wN + 1 ) * ( toJ - 1 ) + wN / 2 + startW + morX;
				if ( toX < 0 ) toX = 0;
				if ( screenW < toX ) toX = screenW;
				toY = ( hN + 1 ) * ( toI - 1 ) + hN / 2 + startH + morY;
				if ( toY < 0 ) toY = 0;
				if ( screenH - subtractH <= toY ) toY = screenH - subtractH;

				canvas.drawLine( fromX, fromY, toX, toY, paint );
			}
		}
	}
}
