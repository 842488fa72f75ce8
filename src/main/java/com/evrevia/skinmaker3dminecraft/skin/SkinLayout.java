/*
 * Holds one skin's pixel grids, one per face of head, hat, body, arm and leg, each sized to its
 * face, with every cell starting at 0. copy makes a deep copy through copyGrid, and matches
 * compares cell by cell through gridsEqual. Both skip the four hat grids, so hat pixels are lost
 * in a copy and never affect a match.
 */
package com.evrevia.skinmaker3dminecraft.skin;

public class SkinLayout {
	public int[][] hatFront;
	public int[][] hatLeft;
	public int[][] hatRight;
	public int[][] hatBack;
	public int[][] headTop;
	public int[][] headBottom;
	public int[][] headLeft;
	public int[][] headRight;
	public int[][] headFront;
	public int[][] headBack;
	public int[][] bodyTop;
	public int[][] bodyBottom;
	public int[][] bodyLeft;
	public int[][] bodyRight;
	public int[][] bodyFront;
	public int[][] bodyBack;
	public int[][] armTop;
	public int[][] armBottom;
	public int[][] armInner;
	public int[][] armOuter;
	public int[][] armFront;
	public int[][] armBack;	
	public int[][] legTop;
	public int[][] legBottom;
	public int[][] legInner;
	public int[][] legOuter;
	public int[][] legFront;
	public int[][] legBack;
		
	public SkinLayout() {
		// The first dimension is the outer array length. So [12][4] gives 12 rows of 4 ints each,
		// and every cell starts at 0.
		hatFront = new int[8][8];
		hatLeft = new int[8][8];
		hatRight = new int[8][8];
		hatBack = new int[8][8];
		headTop = new int[8][8];
		headBottom = new int[8][8];
		headLeft = new int[8][8];
		headRight = new int[8][8];
		headFront = new int[8][8];
		headBack = new int[8][8];
		// Body top and bottom are 4 rows of 8. The sides are 12 rows of 4, and the front and back
		// are 12 rows of 8.
		bodyTop = new int[4][8];
		bodyBottom = new int[4][8];
		bodyLeft = new int[12][4];
		bodyRight = new int[12][4];
		bodyFront = new int[12][8];
		bodyBack = new int[12][8];
		// Arm and leg grids have the same shapes: 4 by 4 ends and 12 by 4 faces.
		armTop = new int[4][4];
		armBottom = new int[4][4];
		armInner = new int[12][4];
		armOuter = new int[12][4];
		armFront = new int[12][4];
		armBack = new int[12][4];	
		legTop = new int[4][4];
		legBottom = new int[4][4];
		legInner = new int[12][4];
		legOuter = new int[12][4];
		legFront = new int[12][4];
		legBack = new int[12][4];				
	}
	
	// hatFront to hatBack are neither copied nor compared
	public SkinLayout copy() {
		// The fresh instance already has every grid at the right size, so copyGrid never
		// allocates. Its hatFront to hatBack stay all zero.
		SkinLayout tempGrids = new SkinLayout();
		
		copyGrid(headTop, tempGrids.headTop);
		copyGrid(headBottom, tempGrids.headBottom);
		copyGrid(headLeft, tempGrids.headLeft);
		copyGrid(headRight, tempGrids.headRight);
		copyGrid(headFront, tempGrids.headFront);
		copyGrid(headBack, tempGrids.headBack);
		
		copyGrid(bodyTop, tempGrids.bodyTop);
		copyGrid(bodyBottom, tempGrids.bodyBottom);
		copyGrid(bodyLeft, tempGrids.bodyLeft);
		copyGrid(bodyRight, tempGrids.bodyRight);
		copyGrid(bodyFront, tempGrids.bodyFront);
		copyGrid(bodyBack, tempGrids.bodyBack);
		
		copyGrid(armTop, tempGrids.armTop);
		copyGrid(armBottom, tempGrids.armBottom);
		copyGrid(armInner, tempGrids.armInner);
		copyGrid(armOuter, tempGrids.armOuter);
		copyGrid(armFront, tempGrids.armFront);
		copyGrid(armBack, tempGrids.armBack);
		
		copyGrid(legTop, tempGrids.legTop);
		copyGrid(legBottom, tempGrids.legBottom);
		copyGrid(legInner, tempGrids.legInner);
		copyGrid(legOuter, tempGrids.legOuter);
		copyGrid(legFront, tempGrids.legFront);
		copyGrid(legBack, tempGrids.legBack);
		
		return tempGrids;
	}
	
	/**
	 * Loops over src's sizes and takes every row's width from src[0], so target must be at least
	 * as large or an ArrayIndexOutOfBoundsException is thrown. A src with no rows copies nothing
	 * and never reads src[0].
	 */
	private void copyGrid(int[][] src, int[][] target) {
		for (int i = 0; i < src.length; i++)	
			for (int j = 0; j < src[0].length; j++)
				target[i][j] = src[i][j];
	}
	
	/**
	 * The non-short-circuit &= keeps comparing after a mismatch. The result is true only when all
	 * 24 compared grids are equal. A null gridA throws a NullPointerException.
	 */
	public boolean matches(SkinLayout gridA) {
		boolean result = true;
		result &= gridsEqual(headTop, gridA.headTop);
		result &= gridsEqual(headBottom, gridA.headBottom);
		result &= gridsEqual(headLeft, gridA.headLeft);
		result &= gridsEqual(headRight, gridA.headRight);
		result &= gridsEqual(headFront, gridA.headFront);
		result &= gridsEqual(headBack, gridA.headBack);
		
		result &= gridsEqual(bodyTop, gridA.bodyTop);
		result &= gridsEqual(bodyBottom, gridA.bodyBottom);
		result &= gridsEqual(bodyLeft, gridA.bodyLeft);
		result &= gridsEqual(bodyRight, gridA.bodyRight);
		result &= gridsEqual(bodyFront, gridA.bodyFront);
		result &= gridsEqual(bodyBack, gridA.bodyBack);
		
		result &= gridsEqual(armTop, gridA.armTop);
		result &= gridsEqual(armBottom, gridA.armBottom);
		result &= gridsEqual(armInner, gridA.armInner);
		result &= gridsEqual(armOuter, gridA.armOuter);
		result &= gridsEqual(armFront, gridA.armFront);
		result &= gridsEqual(armBack, gridA.armBack);
		
		result &= gridsEqual(legTop, gridA.legTop);
		result &= gridsEqual(legBottom, gridA.legBottom);
		result &= gridsEqual(legInner, gridA.legInner);
		result &= gridsEqual(legOuter, gridA.legOuter);
		result &= gridsEqual(legFront, gridA.legFront);
		result &= gridsEqual(legBack, gridA.legBack);
		
		return result;
	}
	
	/**
	 * Walks gridA's sizes and returns false at the first cell that differs. If gridB is larger,
	 * only the overlapping part is checked. For example, a 4 by 4 gridA matches a 12 by 4 gridB
	 * when the first 4 rows agree. A smaller gridB throws an ArrayIndexOutOfBoundsException.
	 */
	private boolean gridsEqual(int[][] gridA, int[][] gridB) {
		for (int i = 0; i < gridA.length; i++)
			for (int j = 0; j < gridA[0].length; j++)
				if (gridA[i][j] != gridB[i][j])
					return false;
		
		return true;
	}
}
