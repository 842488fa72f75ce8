package com.evrevia.skinmaker3dminecraft.skin;

import java.lang.reflect.Array;

/**
 * Holds 28 fixed-size int grids whose shapes are set only by the constructor. copy and matches
 * rely on both instances having those same shapes.
 */
public class SkinLayout {
	public int[][] grid1;
	public int[][] grid2;
	public int[][] grid3;
	public int[][] grid4;
	public int[][] grid5;
	public int[][] grid6;
	public int[][] grid8;
	public int[][] grid9;
	public int[][] grid7;
	public int[][] grid10;
	public int[][] grid17;
	public int[][] grid18;
	public int[][] grid20;
	public int[][] grid21;
	public int[][] grid19;
	public int[][] grid22;
	public int[][] grid11;
	public int[][] grid12;
	public int[][] grid15;
	public int[][] grid14;
	public int[][] grid13;
	public int[][] grid16;	
	public int[][] grid23;
	public int[][] grid24;
	public int[][] grid27;
	public int[][] grid26;
	public int[][] grid25;
	public int[][] grid28;
		
	public SkinLayout() {
		// The first dimension is the outer array length. So {12,4} gives 12 rows of 4 ints each,
		// and every cell starts at 0.
		grid1 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid2 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid3 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid4 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid5 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid6 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid8 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid9 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid7 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid10 = (int[][])Array.newInstance(int.class, new int[]{8,8});
		grid17 = (int[][])Array.newInstance(int.class, new int[]{4,8});
		grid18 = (int[][])Array.newInstance(int.class, new int[]{4,8});
		grid20 = (int[][])Array.newInstance(int.class, new int[]{12,4});
		grid21 = (int[][])Array.newInstance(int.class, new int[]{12,4});
		grid19 = (int[][])Array.newInstance(int.class, new int[]{12,8});
		grid22 = (int[][])Array.newInstance(int.class, new int[]{12,8});
		grid11 = (int[][])Array.newInstance(int.class, new int[]{4,4});
		grid12 = (int[][])Array.newInstance(int.class, new int[]{4,4});
		grid15 = (int[][])Array.newInstance(int.class, new int[]{12,4});
		grid14 = (int[][])Array.newInstance(int.class, new int[]{12,4});
		grid13 = (int[][])Array.newInstance(int.class, new int[]{12,4});
		grid16 = (int[][])Array.newInstance(int.class, new int[]{12,4});	
		grid23 = (int[][])Array.newInstance(int.class, new int[]{4,4});
		grid24 = (int[][])Array.newInstance(int.class, new int[]{4,4});
		grid27 = (int[][])Array.newInstance(int.class, new int[]{12,4});
		grid26 = (int[][])Array.newInstance(int.class, new int[]{12,4});
		grid25 = (int[][])Array.newInstance(int.class, new int[]{12,4});
		grid28 = (int[][])Array.newInstance(int.class, new int[]{12,4});				
	}
	
	// grid1 to grid4 are neither copied nor compared
	public SkinLayout copy() {
		// The fresh instance already has every grid at the right size, so copyGrid never
		// allocates. Its grid1 to grid4 stay all zero.
		SkinLayout tempGrids = new SkinLayout();
		
		copyGrid(grid5, tempGrids.grid5);
		copyGrid(grid6, tempGrids.grid6);
		copyGrid(grid8, tempGrids.grid8);
		copyGrid(grid9, tempGrids.grid9);
		copyGrid(grid7, tempGrids.grid7);
		copyGrid(grid10, tempGrids.grid10);
		
		copyGrid(grid17, tempGrids.grid17);
		copyGrid(grid18, tempGrids.grid18);
		copyGrid(grid20, tempGrids.grid20);
		copyGrid(grid21, tempGrids.grid21);
		copyGrid(grid19, tempGrids.grid19);
		copyGrid(grid22, tempGrids.grid22);
		
		copyGrid(grid11, tempGrids.grid11);
		copyGrid(grid12, tempGrids.grid12);
		copyGrid(grid15, tempGrids.grid15);
		copyGrid(grid14, tempGrids.grid14);
		copyGrid(grid13, tempGrids.grid13);
		copyGrid(grid16, tempGrids.grid16);
		
		copyGrid(grid23, tempGrids.grid23);
		copyGrid(grid24, tempGrids.grid24);
		copyGrid(grid27, tempGrids.grid27);
		copyGrid(grid26, tempGrids.grid26);
		copyGrid(grid25, tempGrids.grid25);
		copyGrid(grid28, tempGrids.grid28);
		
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
		result &= gridsEqual(grid5, gridA.grid5);
		result &= gridsEqual(grid6, gridA.grid6);
		result &= gridsEqual(grid8, gridA.grid8);
		result &= gridsEqual(grid9, gridA.grid9);
		result &= gridsEqual(grid7, gridA.grid7);
		result &= gridsEqual(grid10, gridA.grid10);
		
		result &= gridsEqual(grid17, gridA.grid17);
		result &= gridsEqual(grid18, gridA.grid18);
		result &= gridsEqual(grid20, gridA.grid20);
		result &= gridsEqual(grid21, gridA.grid21);
		result &= gridsEqual(grid19, gridA.grid19);
		result &= gridsEqual(grid22, gridA.grid22);
		
		result &= gridsEqual(grid11, gridA.grid11);
		result &= gridsEqual(grid12, gridA.grid12);
		result &= gridsEqual(grid15, gridA.grid15);
		result &= gridsEqual(grid14, gridA.grid14);
		result &= gridsEqual(grid13, gridA.grid13);
		result &= gridsEqual(grid16, gridA.grid16);
		
		result &= gridsEqual(grid23, gridA.grid23);
		result &= gridsEqual(grid24, gridA.grid24);
		result &= gridsEqual(grid27, gridA.grid27);
		result &= gridsEqual(grid26, gridA.grid26);
		result &= gridsEqual(grid25, gridA.grid25);
		result &= gridsEqual(grid28, gridA.grid28);
		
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
