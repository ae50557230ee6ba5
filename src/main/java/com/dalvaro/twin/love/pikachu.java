/*
 * Implements the rules of a tile-matching board held in a 9 by 16 int matrix, where 0 is an empty
 * cell and positive values are tile kinds. getNewMatrix places tiles only in the inner 7 by 14
 * cells, and fixZone never moves one outside them, so the outer ring stays empty for links to pass
 * through. checkPath, findTwin, findCheat and useHint run a breadth-first search over straight
 * rays to find links of at most three segments between equal tiles. repairMatrix reshuffles the
 * remaining tiles, and fixMatrix slides tiles in directions chosen by a mode number. Each search
 * allocates a fresh myStruct, so calls share no state except myActivity, which fixZone notifies of
 * every tile it moves.
 */
package com.dalvaro.twin.love;

import java.util.ArrayList;
import java.util.List;

/**
 * Every board is passed in as a parameter and changed in place; the only instance state is the
 * activity reference.
 */
public class pikachu
{
	public pikachu(MainActivity m)
	{
		// Kept so that fixZone can report each tile move to the activity.
		myActivity = m;
	}

	/**
	 * The usable area is rows 1..7 and columns 1..14, which is 98 cells; rows 0 and 8 and columns
	 * 0 and 15 form the empty ring.
	 */
	static final int NUMBER_OF_ROWS = 9		;//So dong trong ma tran
	static final int NUMBER_OF_COLS = 16	;//So cot trong ma tran
	static final int[] a = {100,200};
	/**
	 * Direction t moves by (UU[t], VV[t]): 0 is column+1, 1 is column-1, 2 is row+1 and 3 is
	 * row-1. fixZone uses the same index as its mode.
	 */
	static final int[] UU = {0,0,1,-1};    //thay doi theo dong 
	static final int[] VV = {1,-1,0,0};    //thay doi thep cot
	
	/**
	 * Returns 0 to n-1.
	 */
	public int getRandom(int n)
	{
		// Math.random is in [0,1), so the cast truncates to 0..n-1; n of 0 yields 0.
		return (int)(Math.random()*n);
	}


	/**
	 * Plain cell record. The searches use x and y as row and column, and findCheat also stores the
	 * second cell's row and column in width and height.
	 */
	public class subStruct
	{
		int x,y,width,height;
		int fromI,fromJ,toI,toJ;
	}

	//Tao mang khoi tao
	public void getNewMatrix(int[][] matrix)
	{
		//khoi tao cac gia tri mang=0
		for (int i = 0;i < NUMBER_OF_ROWS;i ++)
		{
			for (int j = 0;j < NUMBER_OF_COLS; j ++)
			{
				matrix[i][j] = 0;
			}
		}
		// Counts the interior cells still empty, so that key can pick one of them uniformly.
		int remain = (NUMBER_OF_ROWS - 2)*(NUMBER_OF_COLS - 2);

		for (int k = 1;k <= 36;k++)
		{
			for (int t = 1;t <= 4;t++)
			{
				// key is 1..remain and selects the key-th empty interior cell in row-major order;
				// for example, on an empty board with remain 98, key 1 takes cell (1,1).
				int key = getRandom(remain);
				++key;
				--remain;
				boolean stop = false;
				for (int i = 1;i <= NUMBER_OF_ROWS - 2 && !stop;i ++)
				{
					for (int j = 1;j <= NUMBER_OF_COLS - 2;j ++)
					{
						if (matrix[i][j] == 0)
						{
							key--;
							if(key == 0)
							{
								// break leaves only the column loop, and stop ends the row loop as
								// well, so each pass fills at most one cell.
								stop = true;
								matrix[i][j] = k;
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Scratch state for one search. count is the number of straight segments used to reach a cell
	 * (0 at the start), cx marks cells findTwin has not yet queued, queue holds cells to expand,
	 * and dad holds the cell whose ray reached each cell.
	 */
	public class myStruct
	{

		/**
		 * Preallocates every subStruct so the searches only write fields. queue has one slot per
		 * board cell, which is enough because each cell is queued at most once.
		 */
		public myStruct()
		{
			count = new int[NUMBER_OF_ROWS][NUMBER_OF_COLS];
			cx = new boolean[NUMBER_OF_ROWS][NUMBER_OF_COLS];
			queue = new subStruct[NUMBER_OF_ROWS*NUMBER_OF_COLS];
			dad = new subStruct[NUMBER_OF_ROWS][NUMBER_OF_COLS];
			twin = new subStruct[1];
			for (int i = 0; i <NUMBER_OF_ROWS*NUMBER_OF_COLS; i ++)
			{
				queue[i] = new subStruct();
			}
			twin[0] = new subStruct();
			for (int i = 0; i < NUMBER_OF_ROWS; i ++)
				for (int j = 0; j < NUMBER_OF_COLS; j ++)
				{
					dad[i][j] = new subStruct();
				}
		}
		int[][] count;
		boolean[][] cx;
		subStruct[] queue;
		subStruct[][] dad;
		subStruct[] twin;
	}

	/**
	 * Must be set before fixMatrix, doCDAB or fixZone moves any tile, since fixZone calls it for
	 * each move.
	 */
	MainActivity myActivity;


	/**
	 * Searches for a link from (a,b) to (c,d) made of at most three straight segments through
	 * empty cells. It returns null for the same cell, an empty end or unequal values; on success
	 * it returns createArrayList's cells, target first.
	 */
	public  List<String>  checkPath(int[][] matrix, int a, int b, int c, int d)
	{
		myStruct tmpStruct = new myStruct();
		if (a == c && b == d) return null;

		if (matrix[a][b]==0 || matrix[c][d]==0) return null;

		if (matrix[a][b] != matrix[c][d]) return null;

		// first and last are the head and tail indexes of queue, which starts with only the start
		// cell.
		int first=0,last=0;
		tmpStruct.queue[0].x = a;
		tmpStruct.queue[0].y = b;

		for (int i = 0; i < NUMBER_OF_ROWS; i++)
			for (int j = 0; j < NUMBER_OF_COLS; j++)
			{
				tmpStruct.dad[i][j].x = -1;
				tmpStruct.dad[i][j].y = -1;
			}


		// In dad, -1 marks an unvisited cell and -2 marks the start, so createArrayList knows
		// where the chain ends.
		tmpStruct.dad[a][b].x = -2;			
		tmpStruct.count[a][b] = 0;			

		Boolean[] canGo = new Boolean[]{true,true,true,true};

		int i,j;
		
		int[] p = new int[4];
		int[] q = new int[4];
		// Each dequeued cell casts four rays at once; cells on a ray get one more segment than the
		// cell the ray came from.
		while (first<=last)
		{
			i = tmpStruct.queue[first].x;		
			j = tmpStruct.queue[first].y;		
			first++;												

			for(int t=0;t<4;t++)
			{
				canGo[t] = true;
				p[t] = i;
				q[t] = j;
			}
			// Each open ray advances one step per loop until every ray has left the board or hit a
			// tile.
			do
			{
				for (int t=0;t<4;t++)
				{
					if (canGo[t]==true)			//sang ô tr?ng
					{
						p[t] += UU[t];
						q[t] += VV[t];				
						// myInside admits the border ring, so links may run around the outside of
						// the tiles.
						if (!myInside(p[t],q[t]))				
							canGo[t] = false;
						else 			
						if (p[t] == c && q[t] == d)			//ñaø ñích
						{
							
							// The target is tested before the tile check because it is itself a
							// tile. For example, with start (1,1) and (1,2..4) empty, the ray
							// right reaches (1,5) and yields ["1_5","1_1"].
							tmpStruct.dad[p[t]][q[t]].x = i;
							tmpStruct.dad[p[t]][q[t]].y = j;
							return createArrayList(tmpStruct,c,d);

						}
						else if (matrix[p[t]][q[t]]>0)
							canGo[t] = false;
						else if (tmpStruct.dad[p[t]][q[t]].x == -1 && tmpStruct.count[i][j]!=2)
						{
							
							// A cell is queued only once, and never from a cell already at count
							// 2, so queued cells have at most two segments; a ray from such a cell
							// may still reach the target as the third segment. Rays keep going
							// past empty cells that were already reached.
							last++;									
							tmpStruct.queue[last].x = p[t];		
							tmpStruct.queue[last].y = q[t];
							
							tmpStruct.dad[p[t]][q[t]].x = i;	
							tmpStruct.dad[p[t]][q[t]].y = j;
							
							tmpStruct.count[p[t]][q[t]] = tmpStruct.count[i][j]+1;	
						}
					}
				}
			}
			while (canGo[0]==true || canGo[1]==true || canGo[2]==true || canGo[3]==true); //Neu theo mot vecto con di chuyen duoc
		}
		
		// The queue is exhausted, so no link of three or fewer segments exists.
		return null;
	}

	public Boolean myInside(int i,int j)
	{

		// Bounds of the whole 9x16 array, border included.
		return ((i >= 0) && (i < NUMBER_OF_ROWS ) && (j >= 0) && (j < NUMBER_OF_COLS));
	}
	
	public List<String>  createArrayList(myStruct mystruct, int i, int j)
	{
		// Follows dad back from (i,j), adding each cell as "row_col". The result is the target,
		// each corner and then the start, because dad records where a ray began rather than every
		// step. The start is added before its -2 ends the loop.
		List<String> arrayList = new ArrayList<String>();
		int p,q;
		do
		{
			
			arrayList.add(i+"_"+j);
			p = mystruct.dad[i][j].x;	
			q = mystruct.dad[i][j].y;											

			i = p;		
			j = q;
		}
		while (i != -2);
		
		return arrayList;
	}

	// Kiem tra xem con cap nao noi duoc khong
	public Boolean isEnd(int[][] matrix)
	{
		// Returns false at the first interior tile that has a reachable equal tile, and true when
		// none has one, which includes an empty board.
		int i,j;

		for (i = 1;i <= NUMBER_OF_ROWS - 2;i ++)
		{
			for (j = 1;j <= NUMBER_OF_COLS - 2;j ++)
			{
				if (matrix[i][j] > 0)
					if(findTwin(matrix,i,j)) return false;
			}
		}
		return true;
	}

	
	public Boolean findTwin(int[][] matrix,int a, int b)
	{
		// Same ray search as checkPath but with no fixed target: it returns true once a ray hits
		// an unmarked cell holding matrix[a][b]. cx replaces dad as the visited mark, and no path
		// is kept.
		myStruct tmpStruct = new myStruct();

		int first=0,last=0;

		tmpStruct.queue[0].x = a;			
		tmpStruct.queue[0].y = b;			

		for (int i=0;i<NUMBER_OF_ROWS;i++)
			for(int j=0;j<NUMBER_OF_COLS;j++)
				tmpStruct.cx[i][j] = true;		

		// Without this mark, a ray returning from a corner would meet the start tile and report it
		// as its own twin.
		tmpStruct.cx[a][b] = false;		
		tmpStruct.count[a][b] = 0;			

		Boolean[] canGo = new Boolean[]{false,false,false,false};

		int i,j;
		int[] p = new int[4];
		int[] q = new int[4];
		
		while (first<=last)
		{
			i = tmpStruct.queue[first].x;			
			j = tmpStruct.queue[first].y;			
			first++;										

			for(int t=0;t<4;t++)
			{
				canGo[t] = true;
				p[t] = i;
				q[t] = j;
			}
			do
			{
				for (int t=0;t<4;t++)
				{
					if (canGo[t]==true)			//sang ô tr?ng
					{
						p[t] += UU[t];
						q[t] += VV[t];				
						if (!myInside(p[t],q[t]))				
							canGo[t] = false;
						else
						{
							// Equality is tested before the tile check, so a matching tile ends
							// the search instead of blocking the ray.
							if (matrix[p[t]][q[t]] == matrix[a][b] && tmpStruct.cx[p[t]][q[t]] == true)
							{

								return true;
							}
							else if (matrix[p[t]][q[t]]>0)
								canGo[t] = false;
							else if (tmpStruct.cx[p[t]][q[t]] && tmpStruct.count[i][j]!=2)
							{

								// Same limit as checkPath: a cell is queued once, and only from a
								// cell with fewer than two segments.
								last++;									
								tmpStruct.queue[last].x = p[t];		
								tmpStruct.queue[last].y = q[t];
								
								tmpStruct.cx[p[t]][q[t]] = false;
								tmpStruct.count[p[t]][q[t]] = tmpStruct.count[i][j]+1;
							}
						}
					}
				}
			}
			while (canGo[0]==true || canGo[1]==true || canGo[2]==true || canGo[3]==true); 
		}
		return false;
	}
	//Tim o co the di chuyen duoc.
	public subStruct findCheat(int[][] matrix)
	{
		// A value of -1 in all four fields means no pair was found. Otherwise x,y is the first
		// cell and width,height the second, and their values are equal because checkPath requires
		// it.
		subStruct result = new subStruct();
		result.height = -1;
		result.width = -1;
		result.y = -1;
		result.x = -1;

		int k = 0;
		// Parallel arrays holding the row (b) and column (c) of each interior tile, k entries in
		// all.
		int[] b = new int[NUMBER_OF_ROWS*NUMBER_OF_COLS];
		int[] c = new int[NUMBER_OF_ROWS*NUMBER_OF_COLS];
		for (int i = 1;i <= NUMBER_OF_ROWS -2;i ++)
		{
			for (int j = 1;j <= NUMBER_OF_COLS -2;j ++)
			{
				if (matrix[i][j] > 0)
				{
					b[k] = i;
					c[k] = j;
					k++;
				}
			}
		}
		// Both arrays are shuffled with one permutation so each row stays with its column, and the
		// pair found varies between calls.
		mixArray2(b,c,k);        //Tron mang b va c.
		
		// Tries pairs i<j, the later index first, and returns the first pair that links.
		for (int i = 0;i < k - 1;i ++)
		{
			for (int j = k - 1;j > i;j --)
			{
				if (checkPath(matrix,b[i],c[i],b[j],c[j])!=null)
				{
					result.x = b[i];
					result.y = c[i];
					result.width = b[j];
					result.height = c[j];
					return result;
				}
			}
		}
		return result;
	}
	//Tim duong noi giua mot cap o giong nhau
	public List<String>  useHint(int[][] matrix)
	{
		// Same scan as findCheat, but it returns checkPath's list for the first linked pair, or
		// null when no pair connects.
		List<String> result;
		int k = 0;
		int[] b = new int[NUMBER_OF_ROWS*NUMBER_OF_COLS];
		int[] c = new int[NUMBER_OF_ROWS*NUMBER_OF_COLS];

		for (int i = 1;i <= NUMBER_OF_ROWS -2;i ++)
		{
			for (int j = 1;j <= NUMBER_OF_COLS -2;j ++)
			{
				if (matrix[i][j] > 0)
				{
					b[k] = i;
					c[k] = j;
					k++;
				}
			}
		}
		mixArray2(b,c,k);     

		for (int i = 0;i < k - 1;i ++)
		{
			for (int j = k - 1;j > i;j --)
			{
				result = checkPath(matrix,b[i],c[i],b[j],c[j]);
				if (result!=null)
				{
					return result;
				}
			}
		}
		return null;
	}

	//Tron lai ma tran
	public void repairMatrix(int[][] a)
	{
		// Collects the values of the occupied interior cells in row-major order, k of them.
		int[] b = new int[(NUMBER_OF_ROWS-2)*(NUMBER_OF_COLS-2)];
		int k=0;
		for(int i = 1;i <= NUMBER_OF_ROWS -2;i ++)
			for (int j = 1;j <= NUMBER_OF_COLS -2;j ++)
				if(a[i][j] > 0)
				{
					b[k++] = a[i][j];
				}
		// The shuffled values go back into the same occupied cells, so the board's shape is
		// unchanged.
		mixArray(b,k); 	//tron mang b
		k = 0;
		for(int i = 1;i <= NUMBER_OF_ROWS -2;i ++)
			for (int j = 1;j <= NUMBER_OF_COLS -2;j ++)
				if(a[i][j] > 0)
				{
					a[i][j] = b[k++];
				}
		//dua mot cap giong nhau vao hai o noi duoc voi nhau
		int[][] smatrix = new int[NUMBER_OF_ROWS][NUMBER_OF_COLS];		
		// smatrix marks every tile as 1, so findCheat finds any two occupied cells a link could
		// join, whatever their values.
		for (int i = 0;i < NUMBER_OF_ROWS;i ++)
		{
			for (int j = 0;j < NUMBER_OF_COLS;j ++)
			{
				if (a[i][j] > 0) smatrix[i][j] = 1;
				else smatrix[i][j] = 0;
			}
		}
		subStruct cheat = findCheat(smatrix);
		k=0;
		int coox=0, cooy=0;
		// Finds, in row-major order, the first other cell with the same value as cheat's first
		// cell; setting k=1 with the break ends both loops.
		for(int i=1;k<=0 && i<=NUMBER_OF_ROWS-2;i++)
			for(int j=1;j<=NUMBER_OF_COLS-2;j++)
				if((i!=cheat.x || j!=cheat.y) && a[i][j]==a[cheat.x][cheat.y])
				{
					coox=i;
					cooy=j;
					k=1;
					break;	
				}
		// When such a cell was found, moving its tile into cheat's second cell leaves both linked
		// cells holding equal values.
		swap(a,cheat.width,cheat.height,coox,cooy);
	}

	/**
	 * mode 2..16 runs fixZone over all or part of the interior, and 17..130 runs doCDAB with one
	 * direction per area; any other mode leaves the board as it is. For example, mode 6 sends
	 * columns 8..14 toward column 14 and columns 1..7 toward column 1.
	 */
	public void fixMatrix(int[][] matrix, int mode)
	{
		switch (mode)
		{
			case 2:
				fixZone(matrix,1,1,7,14,0);
				break;
			case 3:
				fixZone(matrix,1,1,7,14,1);
				break;
			case 4:
				fixZone(matrix,1,1,7,14,3);
				break;
			case 5:
				fixZone(matrix,1,1,7,14,2);
				break;
			case 6:
				fixZone(matrix,1,8,7,14,0);
				fixZone(matrix,1,1,7,7,1);
				break;
			case 7:
				fixZone(matrix,1,8,7,14,1);
				fixZone(matrix,1,1,7,7,0);
				break;
			case 8:
				fixZone(matrix,1,1,3,14,3);
				fixZone(matrix,4,1,7,14,2);
				break;
			case 9:
				fixZone(matrix,1,1,3,14,2);
				fixZone(matrix,4,1,7,14,3);
				break;
			case 10:
				fixZone(matrix,1,1,3,14,0);
				break;
			case 11:
				fixZone(matrix,3,1,7,14,0);
				break;
			case 12:
				fixZone(matrix,1,1,3,14,3);
				break;
			case 13:
				fixZone(matrix,3,1,7,14,3);
				break;
			case 14:
				fixZone(matrix,1,1,3,14,2);
				break;
			case 15:
				fixZone(matrix,3,1,7,14,2);
				break;
			case 16:
				fixZone(matrix,1,1,3,14,1);
				break;
			case 17:
				doCDAB(matrix,3,2,3,2);
				break;
			case 18:
				doCDAB(matrix,3,0,1,0);
				break;
			case 19:
				doCDAB(matrix,2,1,2,3);
				break;
			case 20:
				doCDAB(matrix,1,2,0,2);
				break;
			case 21:
				doCDAB(matrix,0,3,1,3);
				break;
			case 22:
				doCDAB(matrix,3,1,3,1);
				break;
			case 23:
				doCDAB(matrix,2,0,2,1);
				break;
			case 24:
				doCDAB(matrix,1,3,1,2);
				break;
			case 25:
				doCDAB(matrix,0,2,0,1);
				break;
			case 26:
				doCDAB(matrix,3,2,1,0);
				break;
			case 27:
				doCDAB(matrix,3,0,3,2);
				break;
			case 28:
				doCDAB(matrix,2,1,2,0);
				break;
			case 29:
				doCDAB(matrix,1,2,1,3);
				break;
			case 30:
				doCDAB(matrix,0,3,0,3);
				break;
			case 31:
				doCDAB(matrix,3,1,2,1);
				break;
			case 32:
				doCDAB(matrix,2,0,3,0);
				break;
			case 33:
				doCDAB(matrix,1,3,1,0);
				break;
			case 34:
				doCDAB(matrix,0,2,3,2);
				break;
			case 35:
				doCDAB(matrix,2,1,0,1);
				break;
			case 36:
				doCDAB(matrix,1,2,3,2);
				break;
			case 37:
				doCDAB(matrix,0,3,0,2);
				break;
			case 38:
				doCDAB(matrix,3,1,2,0);
				break;
			case 39:
				doCDAB(matrix,2,0,3,1);
				break;
			case 40:
				doCDAB(matrix,1,3,0,3);
				break;
			case 41:
				doCDAB(matrix,0,2,1,2);
				break;
			case 42:
				doCDAB(matrix,3,2,0,1);
				break;
			case 43:
				doCDAB(matrix,0,2,1,2);
				break;
			case 44:
				doCDAB(matrix,3,2,0,1);
				break;
			case 45:
				doCDAB(matrix,3,2,3,0);
				break;
			case 46:
				doCDAB(matrix,3,0,2,0);
				break;
			case 47:
				doCDAB(matrix,2,1,3,1);
				break;
			case 48:
				doCDAB(matrix,1,2,0,3);
				break;
			case 49:
				doCDAB(matrix,0,3,1,2);
				break;
			case 50:
				doCDAB(matrix,3,1,3,0);
				break;
			case 51:
				doCDAB(matrix,2,0,1,0);
				break;
			case 52:
				doCDAB(matrix,1,3,2,3);
				break;
			case 53:
				doCDAB(matrix,0,2,0,2);
				break;
			case 54:
				doCDAB(matrix,3,2,0,2);
				break;
			case 55:
				doCDAB(matrix,3,0,3,1);
				break;
			case 56:
				doCDAB(matrix,2,1,0,3);
				break;
			case 57:
				doCDAB(matrix,1,2,1,2);
				break;
			case 58:
				doCDAB(matrix,0,3,2,1);
				break;
			case 59:
				doCDAB(matrix,3,1,0,1);
				break;
			case 60:
				doCDAB(matrix,2,0,2,3);
				break;
			case 61:
				doCDAB(matrix,1,3,0,2);
				break;
			case 62:
				doCDAB(matrix,0,2,1,3);
				break;
			case 63:
				doCDAB(matrix,3,2,3,1);
				break;
			case 64:
				doCDAB(matrix,3,0,1,2);
				break;
			case 65:
				doCDAB(matrix,2,1,2,1);
				break;
			case 66:
				doCDAB(matrix,1,2,3,0);
				break;
			case 67:
				doCDAB(matrix,0,3,0,1);
				break;
			case 68:
				doCDAB(matrix,3,1,3,2);
				break;
			case 69:
				doCDAB(matrix,2,0,1,3);
				break;
			case 70:
				doCDAB(matrix,1,3,1,3);
				break;
			case 71:
				doCDAB(matrix,0,2,3,1);
				break;
			case 72:
				doCDAB(matrix,3,2,1,2);
				break;
			case 73:
				doCDAB(matrix,3,0,3,1);
				break;
			case 74:
				doCDAB(matrix,2,1,0,3);
				break;
			case 75:
				doCDAB(matrix,1,2,1,2);
				break;
			case 76:
				doCDAB(matrix,0,3,2,1);
				break;
			case 77:
				doCDAB(matrix,3,1,0,1);
				break;
			case 78:
				doCDAB(matrix,2,0,2,3);
				break;
			case 79:
				doCDAB(matrix,1,3,0,2);
				break;
			case 80:
				doCDAB(matrix,0,2,1,3);
				break;
			case 81:
				doCDAB(matrix,3,0,2,1);
				break;
			case 82:
				doCDAB(matrix,2,1,3,0);
				break;
			case 83:
				doCDAB(matrix,1,2,1,0);
				break;
			case 84:
				doCDAB(matrix,0,3,2,3);
				break;
			case 85:
				doCDAB(matrix,3,1,0,2);
				break;
			case 86:
				doCDAB(matrix,2,0,2,0);
				break;
			case 87:
				doCDAB(matrix,1,3,2,0);
				break;
			case 88:
				doCDAB(matrix,0,2,0,3);
				break;
			case 89:
				doCDAB(matrix,3,2,3,0);
				break;
			case 90:
				doCDAB(matrix,3,0,3,0);
				break;
			case 91:
				doCDAB(matrix,2,1,0,1);
				break;
			case 92:
				doCDAB(matrix,1,2,3,2);
				break;
			case 93:
				doCDAB(matrix,0,3,0,2);
				break;
			case 94:
				doCDAB(matrix,3,1,2,0);
				break;
			case 95:
				doCDAB(matrix,2,0,3,1);
				break;
			case 96:
				doCDAB(matrix,1,3,0,3);
				break;
			case 97:
				doCDAB(matrix,3,0,3,0);
				break;
			case 98:
				doCDAB(matrix,3,2,0,1);
				break;
			case 99:
				doCDAB(matrix,3,2,3,0);
				break;
			case 100:
				doCDAB(matrix,3,0,3,0);
				break;
			case 101:
				doCDAB(matrix,2,1,0,1);
				break;
			case 102:
				doCDAB(matrix,1,2,3,2);
				break;
			case 103:
				doCDAB(matrix,0,3,0,2);
				break;
			case 104:
				doCDAB(matrix,3,1,2,0);
				break;
			case 105:
				doCDAB(matrix,2,0,3,1);
				break;
			case 106:
				doCDAB(matrix,1,3,0,3);
				break;
			case 107:
				doCDAB(matrix,0,2,1,2);
				break;
			case 108:
				doCDAB(matrix,3,2,0,1);
				break;
			case 109:
				doCDAB(matrix,3,0,3,0);
				break;
			case 110:
				doCDAB(matrix,2,1,0,1);
				break;
			case 111:
				doCDAB(matrix,1,2,3,2);
				break;
			case 112:
				doCDAB(matrix,0,3,0,2);
				break;
			case 113:
				doCDAB(matrix,3,1,2,0);
				break;
			case 114:
				doCDAB(matrix,2,0,3,1);
				break;
			case 115:
				doCDAB(matrix,1,3,0,3);
				break;
			case 116:
				doCDAB(matrix,0,2,1,2);
				break;
			case 117:
				doCDAB(matrix,3,2,0,1);
				break;
			case 118:
				doCDAB(matrix,3,0,3,0);
				break;
			case 119:
				doCDAB(matrix,2,1,0,1);
				break;
			case 120:
				doCDAB(matrix,1,2,3,2);
				break;
			case 121:
				doCDAB(matrix,0,3,0,2);
				break;
			case 122:
				doCDAB(matrix,3,1,2,0);
				break;
			case 123:
				doCDAB(matrix,2,0,3,1);
				break;
			case 124:
				doCDAB(matrix,1,3,0,3);
				break;
			case 125:
				doCDAB(matrix,0,2,1,2);
				break;
			case 126:
				doCDAB(matrix,3,2,0,1);
				break;
			case 127:
				doCDAB(matrix,3,0,3,0);
				break;
			case 128:
				doCDAB(matrix,2,1,0,1);
				break;
			case 129:
				doCDAB(matrix,1,2,3,2);
				break;
			case 130:
				doCDAB(matrix,0,3,0,2);
				break;
		}
	}

	public void doCDAB(int[][] matrix,int c,int d,int a,int b)
	{
		// The areas share row 3 and column 7, and tiles can slide out of one area into another, so
		// the order C, D, A, B changes the result.
		doC(matrix,c);
		doD(matrix,d);
		doA(matrix,a);
		doB(matrix,b);
	}

	public void doA(int[][] matrix,int mode)
	{
		// Rows 1..3, columns 1..7.
		fixZone(matrix,1,1,3,7,mode);
	}

	public void doB(int[][] matrix,int  mode)
	{
		// Rows 1..3, columns 7..14.
		fixZone(matrix,1,7,3,14,mode);
	}

	public void doC(int [][] matrix,int mode)
	{
		// Rows 3..7, columns 7..14.
		fixZone(matrix,3,7,7,14,mode);
	}

	public void doD(int[][] matrix,int mode)
	{
		// Rows 3..7, columns 1..7.
		fixZone(matrix,3,1,7,7,mode);
	}

	public void fixZone(int[][] matrix, int a,int b,int c,int d,int mode)
	{
		int i,j,p,q;
		Boolean stop;
		do
		{
			// Repeats whole sweeps of rows a..c and columns b..d until a sweep moves nothing, so
			// every tile slides until it is blocked.
			stop = true;
			for (i = a; i<=c;i++)
			{
				for(j = b;j<=d;j++)
				{
					if (matrix[i][j]>0)
					{
						// mode must be 0..3 to index UU and VV.
						p = i + UU[mode];
						q = j + VV[mode];
						// The destination is checked against the whole interior, not the zone, so
						// tiles can leave the zone but never enter the border ring. Moving toward
						// column+1 lands a tile on the next j, so it can move again in the same
						// sweep.
						if (p>=1 && p<=7 && q>=1 && q<=14 && matrix[p][q]==0)
						{
							swap(matrix,i,j,p,q);
							// Each swap is reported with the old and new cell.
							myActivity.moveButton(i,j,p,q);				
							stop = false;
						}
					}
				}
			}
		}
		while (stop == false);
	}

	public void swap(int[][] matrix,int i, int j, int p, int q)
	{
		int tg;
		tg = matrix[i][j];
		matrix[i][j] = matrix[p][q];
		matrix[p][q] = tg;
	}

	public int[] generateHV(int a)
	{
		// Builds a random permutation of 0..a-1. Every slot starts at a, a value no index can
		// have, and step i writes i into the key-th still-unset slot; for example, a=3 with keys
		// 2,1,1 gives [1,0,2].
		int[] b = new int[a];
		for (int i = 0; i < a; i ++)
		{
			b[i] = a;
		}
		int remain = a;
		for (int i = 0; i < a; i ++)
		{
			int key = getRandom(remain);
			++key;
			--remain;
			boolean stop = false;
			for (int j = 0 ; j < a && !stop; j ++)
			{
				if (b[j] == a)
				{
					key--;
					if (key == 0)
					{
						stop = true;
						b[j] = i;
					}
				}
			}
		}
		return b;
	}

	public void mixArray(int[] a,int n)
	{
		// Reorders the first n entries so that a[i] becomes the old a[perm[i]]. The buffer c holds
		// 98 entries, so n must not exceed 98.
		int[] b = generateHV(n);
		int[] c = new int[(NUMBER_OF_ROWS-2)*(NUMBER_OF_COLS-2)];
		for (int i = 0; i < n; i ++)
		{
			c[i] = a[b[i]];
		}
		for (int i = 0; i < n; i ++)
		{
			a[i] = c[i];
		}
	}

	public void mixArray2(int[] a,int[] aa,int n)
	{
		// Applies one permutation to both arrays, keeping a[i] paired with aa[i].
		int[] b = generateHV(n);
		int[] c = new int[(NUMBER_OF_ROWS-2)*(NUMBER_OF_COLS-2)];
		for (int i = 0; i < n; i ++)
		{
			c[i] = a[b[i]];
		}
		for (int i = 0; i <n; i ++)
		{
			a[i] = c[i];
		}
		for (int i = 0; i < n; i ++)
		{
			c[i] = aa[b[i]];
		}
		for (int i = 0; i <n; i ++)
		{
			aa[i] = c[i];
		}
	}

	public void change_value(int[][] int_array,int row,int col)
	{
		// Fills the top-left block of row by col cells with random values 0..97.
		for(int i = 0; i <row;i++)
			for (int j = 0; j <col; j++)
				int_array[i][j] = getRandom(98);
	}

	public void changeStructValue(subStruct tmpsub)
	{
		// Overwrites only x and y of the given record, in place.
		tmpsub.x = 100;
		tmpsub.y = 500;
	}
}
