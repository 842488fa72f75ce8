package com.evrevia.skinmaker3dminecraft.skin;

/**
 * Holds 28 fixed-size int grids whose shapes are set only by the constructor. copy and matches
 * rely on both instances having those same shapes.
 */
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
	public int[][] bodySides;
	public int[][] bodyBack;
	public int[][] bodyFront;
	public int[][] bodyOverlayFront;
	public int[][] rightArmTop;
	public int[][] leftArmTop;
	public int[][] leftArmBottom;
	public int[][] rightArmBottom;
	public int[][] rightArmSides;
	public int[][] leftArmSides;	
	public int[][] rightLegTop;
	public int[][] leftLegTop;
	public int[][] leftLegBottom;
	public int[][] rightLegBottom;
	public int[][] rightLegSides;
	public int[][] leftLegSides;
		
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
		bodyTop = new int[4][8];
		bodyBottom = new int[4][8];
		bodySides = new int[12][4];
		bodyBack = new int[12][4];
		bodyFront = new int[12][8];
		bodyOverlayFront = new int[12][8];
		rightArmTop = new int[4][4];
		leftArmTop = new int[4][4];
		leftArmBottom = new int[12][4];
		rightArmBottom = new int[12][4];
		rightArmSides = new int[12][4];
		leftArmSides = new int[12][4];	
		rightLegTop = new int[4][4];
		leftLegTop = new int[4][4];
		leftLegBottom = new int[12][4];
		rightLegBottom = new int[12][4];
		rightLegSides = new int[12][4];
		leftLegSides = new int[12][4];				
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
		copyGrid(bodySides, tempGrids.bodySides);
		copyGrid(bodyBack, tempGrids.bodyBack);
		copyGrid(bodyFront, tempGrids.bodyFront);
		copyGrid(bodyOverlayFront, tempGrids.bodyOverlayFront);
		
		copyGrid(rightArmTop, tempGrids.rightArmTop);
		copyGrid(leftArmTop, tempGrids.leftArmTop);
		copyGrid(leftArmBottom, tempGrids.leftArmBottom);
		copyGrid(rightArmBottom, tempGrids.rightArmBottom);
		copyGrid(rightArmSides, tempGrids.rightArmSides);
		copyGrid(leftArmSides, tempGrids.leftArmSides);
		
		copyGrid(rightLegTop, tempGrids.rightLegTop);
		copyGrid(leftLegTop, tempGrids.leftLegTop);
		copyGrid(leftLegBottom, tempGrids.leftLegBottom);
		copyGrid(rightLegBottom, tempGrids.rightLegBottom);
		copyGrid(rightLegSides, tempGrids.rightLegSides);
		copyGrid(leftLegSides, tempGrids.leftLegSides);
		
		return tempGrids;
	}
	
	/**
	 * Every row is assumed to be as long as src[0], so grids must be rectangular. Target must be
	 * at least that large, or ArrayIndexOutOfBoundsException is thrown. An empty src copies
	 * nothing.
	 */
	private void copyGrid(int[][] src, int[][] target) {
		for (int i = 0; i < src.length; i++)	
			for (int j = 0; j < src[0].length; j++)
				target[i][j] = src[i][j];
	}
	
	/**
	 * The non-short-circuit &= runs every comparison, but the result is the same as stopping at
	 * the first mismatch. A null argument throws NullPointerException.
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
		result &= gridsEqual(bodySides, gridA.bodySides);
		result &= gridsEqual(bodyBack, gridA.bodyBack);
		result &= gridsEqual(bodyFront, gridA.bodyFront);
		result &= gridsEqual(bodyOverlayFront, gridA.bodyOverlayFront);
		
		result &= gridsEqual(rightArmTop, gridA.rightArmTop);
		result &= gridsEqual(leftArmTop, gridA.leftArmTop);
		result &= gridsEqual(leftArmBottom, gridA.leftArmBottom);
		result &= gridsEqual(rightArmBottom, gridA.rightArmBottom);
		result &= gridsEqual(rightArmSides, gridA.rightArmSides);
		result &= gridsEqual(leftArmSides, gridA.leftArmSides);
		
		result &= gridsEqual(rightLegTop, gridA.rightLegTop);
		result &= gridsEqual(leftLegTop, gridA.leftLegTop);
		result &= gridsEqual(leftLegBottom, gridA.leftLegBottom);
		result &= gridsEqual(rightLegBottom, gridA.rightLegBottom);
		result &= gridsEqual(rightLegSides, gridA.rightLegSides);
		result &= gridsEqual(leftLegSides, gridA.leftLegSides);
		
		return result;
	}
	
	/**
	 * Only gridA's bounds are walked, so cells beyond them in gridB are ignored. A smaller gridB
	 * throws ArrayIndexOutOfBoundsException instead of returning false.
	 */
	private boolean gridsEqual(int[][] gridA, int[][] gridB) {
		for (int i = 0; i < gridA.length; i++)
			for (int j = 0; j < gridA[0].length; j++)
				if (gridA[i][j] != gridB[i][j])
					return false;
		
		return true;
	}
}
