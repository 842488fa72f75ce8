/*
 * Holds a 64x32 skin as separate pixel arrays, one per face of each body part plus four
 * hat-overlay faces, each indexed [row][column]. The constructor rejects null or wrongly sized
 * bitmaps and passes the bitmap to load, which cuts each rectangle out of it. toBitmap writes the
 * same rectangles at the same offsets into a new bitmap, so the two offset tables must stay in
 * step. setModel and toModel move the head, body, arm and leg faces to and from a SkinLayout but
 * leave the hat arrays out, and autosave stores the toBitmap result.
 */
package com.evrevia.skinmaker3dminecraft.android.skin;

import android.graphics.Bitmap;

import com.evrevia.skinmaker3dminecraft.skin.SkinLayout;
import com.evrevia.skinmaker3dminecraft.android.skin.error.SkinException;
import com.evrevia.skinmaker3dminecraft.android.util.SkinStorage;

public class SkinTexture {
	private Bitmap skinBitmap;
	private String skinName;
	
	public SkinTexture(Bitmap bitmap, String skinName)
			throws SkinException {

		if (bitmap == null)
			throw new SkinException("Provided skin is null");
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		if (bitmap.getWidth() != 64 || bitmap.getHeight() != 32)
			throw new SkinException("Skin size is not correct. Expected 64x32, but get " +  width + "x" + height);

		// At 64x32 every offset used by load fits: the furthest column, hatBack at x 56 plus 8,
		// ends at x 63, and the lowest rows, at y 20 plus 12, end at y 31.
		load(bitmap, skinName);
	}
	
	/**
	 * Copies the regions of the skin bitmap into the texture arrays
	 */
	public void load(Bitmap skinBitmap, String skinName) {
		// load does no size check of its own, so a direct caller must pass a bitmap at least
		// 64x32, because getPixel throws for coordinates outside it. The bitmap and name are
		// stored but not read again in this class.
		this.skinBitmap = skinBitmap;
		this.skinName = skinName;
		
		// copy texture values to respective variables
		copyFromBitmap(skinBitmap, headTop, 8, 0);
		// Tops and bottoms form the upper strip of each part's block; bodyTop, 4 rows by 8 columns
		// at (20,16), covers x 20..27 and y 16..19.
		copyFromBitmap(skinBitmap, bodyTop, 20, 16);
		copyFromBitmap(skinBitmap, armTop, 44, 16);
		copyFromBitmap(skinBitmap, legTop, 4, 16);

		// Each bottom lies directly right of its top: headTop spans x 8..15, so headBottom starts
		// at 16, and bodyTop spans 20..27, so bodyBottom starts at 28.
		copyFromBitmap(skinBitmap, headBottom, 16, 0);
		copyFromBitmap(skinBitmap, bodyBottom, 28, 16);
		copyFromBitmap(skinBitmap, armBottom, 48, 16);
		copyFromBitmap(skinBitmap, legBottom, 8, 16);

		// Hat faces use the head offsets shifted 32 to the right: hatFront 40 against headFront 8,
		// hatBack 56 against 24, hatLeft 48 against 16, hatRight 32 against 0.
		copyFromBitmap(skinBitmap, hatFront, 40, 8);
		copyFromBitmap(skinBitmap, headFront, 8, 8);
		copyFromBitmap(skinBitmap, bodyFront, 20, 20);
		copyFromBitmap(skinBitmap, legFront, 4, 20);
		copyFromBitmap(skinBitmap, armFront, 44, 20);

		copyFromBitmap(skinBitmap, hatBack, 56, 8);
		copyFromBitmap(skinBitmap, headBack, 24, 8);
		copyFromBitmap(skinBitmap, bodyBack, 32, 20);
		copyFromBitmap(skinBitmap, legBack, 12, 20);
		copyFromBitmap(skinBitmap, armBack, 52, 20);

		copyFromBitmap(skinBitmap, hatLeft, 48, 8);
		copyFromBitmap(skinBitmap, headLeft, 16, 8);
		copyFromBitmap(skinBitmap, bodyLeft, 28, 20);

		copyFromBitmap(skinBitmap, hatRight, 32, 8);
		copyFromBitmap(skinBitmap, headRight, 0, 8);
		copyFromBitmap(skinBitmap, bodyRight, 16, 20);
		copyFromBitmap(skinBitmap, legOuter, 0, 20);
		copyFromBitmap(skinBitmap, armOuter, 40, 20);

		copyFromBitmap(skinBitmap, legInner, 8, 20);
		copyFromBitmap(skinBitmap, armInner, 48, 20);
	}
	
	public void autosave() {
		SkinStorage.saveBitmap("autosave.png", toBitmap());
	}
	
	/**
	 * The size comes from destArray: its row count is the height and its first row's length is the
	 * width, so it needs at least one row. Column i maps to bitmap x = srcX + i and row j to y =
	 * srcY + j. For armFront, [12][4] at (44,20), this reads x 44..47 and y 20..31.
	 */
	private void copyFromBitmap(Bitmap bitmap, int[][] destArray, int srcX, int srcY) {
		int height = destArray.length;
		int width = destArray[0].length;
		
		int x = srcX;
		int y = srcY;
		
		int i = 0;
		int j = 0;
		
		for (x = srcX; x < (srcX + width); x++, i++) {
			for (y = srcY, j = 0; y < (srcY + height); y++, j++) {
				destArray[j][i] = bitmap.getPixel(x, y);
			}
		}
	}
	
	/**
	 * This is the inverse of copyFromBitmap, with the same index mapping. The bitmap must be
	 * mutable and large enough, because setPixel throws otherwise.
	 */
	private void copyToBitmap(Bitmap bitmap, int[][] srcArray, int destX, int destY) {
		int height = srcArray.length;
		int width = srcArray[0].length;
		
		int x = destX;
		int y = destY;
		
		int i = 0;
		int j = 0;
		
		for (x = destX; x < (destX + width); x++, i++) {
			for (y = destY, j = 0; y < (destY + height); y++, j++) {
				bitmap.setPixel(x, y, srcArray[j][i]);
			}
		}
	}
	
	/**
	 * Values are copied into the existing arrays, not swapped as references. copyArray takes its
	 * sizes from the model's arrays, so none of them may be larger than the matching field here.
	 * The hat arrays and the stored bitmap are left unchanged.
	 */
	public void setModel(SkinLayout model) {
		// copy each part of the model into the texture arrays
		copyArray(model.headTop, headTop);
		copyArray(model.headBottom, headBottom);
		copyArray(model.headLeft, headLeft);
		copyArray(model.headRight, headRight);
		copyArray(model.headFront, headFront);
		copyArray(model.headBack, headBack);

		copyArray(model.bodyTop, bodyTop);
		copyArray(model.bodyBottom, bodyBottom);
		copyArray(model.bodyLeft, bodyLeft);
		copyArray(model.bodyRight, bodyRight);
		copyArray(model.bodyFront, bodyFront);
		copyArray(model.bodyBack, bodyBack);

		copyArray(model.armTop, armTop);
		copyArray(model.armBottom, armBottom);
		
		copyArray(model.armInner, armInner);
		copyArray(model.armOuter, armOuter);
		copyArray(model.armFront, armFront);		
		copyArray(model.armBack, armBack);
		
		copyArray(model.legTop, legTop);
		copyArray(model.legBottom, legBottom);
		copyArray(model.legInner, legInner);
		copyArray(model.legOuter, legOuter);
		
		copyArray(model.legFront, legFront);
		copyArray(model.legBack, legBack);
	}
	
	/**
	 * Fills the arrays of a new SkinLayout from this texture's arrays. The hat faces are not
	 * carried over.
	 */
	public SkinLayout toModel() {
		SkinLayout model = new SkinLayout();
				
		copyArray(headTop, model.headTop);
		copyArray(headBottom, model.headBottom);
		copyArray(headLeft, model.headLeft);
		copyArray(headRight, model.headRight);
		copyArray(headFront, model.headFront);
		copyArray(headBack, model.headBack);

		copyArray(bodyTop, model.bodyTop);
		copyArray(bodyBottom, model.bodyBottom);
		copyArray(bodyLeft, model.bodyLeft);
		copyArray(bodyRight, model.bodyRight);
		copyArray(bodyFront, model.bodyFront);
		copyArray(bodyBack, model.bodyBack);

		copyArray(armTop, model.armTop);
		copyArray(armBottom, model.armBottom);
		
		copyArray(armInner, model.armInner);
		copyArray(armOuter, model.armOuter);
		copyArray(armFront, model.armFront);		
		copyArray(armBack, model.armBack);

		copyArray(legTop, model.legTop);
		copyArray(legBottom, model.legBottom);
		copyArray(legInner, model.legInner);
		copyArray(legOuter, model.legOuter);
		copyArray(legFront, model.legFront);
		copyArray(legBack, model.legBack);
		
		return model;
	}
	
	/**
	 * The loops take their sizes from src (rows from src.length, columns from src[0].length), so
	 * dest must be at least that large in both directions. A src with no rows copies nothing.
	 */
	private void copyArray(int[][] src, int[][] dest) {	
		for (int x = 0; x < src.length; x++) {
			for (int y = 0; y < src[0].length; y++) {
				dest[x][y] = src[x][y];
			}
		}
	}
	
	/**
	 * Only the listed rectangles are written, so pixels outside them keep whatever createBitmap
	 * gave them. These offsets and sizes must match load exactly for a load followed by toBitmap
	 * to reproduce the regions.
	 */
	public Bitmap toBitmap() {
		Bitmap newBitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		
		// convert texture array to bitmap
		copyToBitmap(newBitmap, headTop, 8, 0);
		copyToBitmap(newBitmap, bodyTop, 20, 16);
		copyToBitmap(newBitmap, armTop, 44, 16);
		copyToBitmap(newBitmap, legTop, 4, 16);

		copyToBitmap(newBitmap, headBottom, 16, 0);
		copyToBitmap(newBitmap, bodyBottom, 28, 16);
		copyToBitmap(newBitmap, armBottom, 48, 16);
		copyToBitmap(newBitmap, legBottom, 8, 16);

		copyToBitmap(newBitmap, hatFront, 40, 8);
		copyToBitmap(newBitmap, headFront, 8, 8);
		copyToBitmap(newBitmap, bodyFront, 20, 20);
		copyToBitmap(newBitmap, legFront, 4, 20);
		copyToBitmap(newBitmap, armFront, 44, 20);

		copyToBitmap(newBitmap, hatBack, 56, 8);
		copyToBitmap(newBitmap, headBack, 24, 8);
		copyToBitmap(newBitmap, bodyBack, 32, 20);
		copyToBitmap(newBitmap, legBack, 12, 20);
		copyToBitmap(newBitmap, armBack, 52, 20);

		copyToBitmap(newBitmap, hatLeft, 48, 8);
		copyToBitmap(newBitmap, headLeft, 16, 8);
		copyToBitmap(newBitmap, bodyLeft, 28, 20);

		copyToBitmap(newBitmap, hatRight, 32, 8);
		copyToBitmap(newBitmap, headRight, 0, 8);
		copyToBitmap(newBitmap, bodyRight, 16, 20);
		copyToBitmap(newBitmap, legOuter, 0, 20);
		copyToBitmap(newBitmap, armOuter, 40, 20);

		copyToBitmap(newBitmap, legInner, 8, 20);
		copyToBitmap(newBitmap, armInner, 48, 20);
		
		return newBitmap;
	}

	/**
	 * Dimensions are [height][width]: armFront at [12][4] is 12 pixels tall and 4 wide, matching
	 * the loops in the copy methods.
	 */
	private int hatFront[][] = new int[8][8];
	private int hatLeft[][] = new int[8][8];
	private int hatRight[][] = new int[8][8];
	private int hatBack[][] = new int[8][8];
	private int headTop[][] = new int[8][8];
	private int headBottom[][] = new int[8][8];
	private int headFront[][] = new int[8][8];
	private int headLeft[][] = new int[8][8];
	private int headRight[][] = new int[8][8];
	private int headBack[][] = new int[8][8];
	private int armTop[][] = new int[4][4];
	private int armBottom[][] = new int[4][4];
	private int armFront[][] = new int[12][4];
	private int armOuter[][] = new int[12][4];
	private int armInner[][] = new int[12][4];
	private int armBack[][] = new int[12][4];
	private int bodyTop[][] = new int[4][8];
	private int bodyBottom[][] = new int[4][8];
	private int bodyFront[][]    = new int[12][8];
	private int bodyLeft[][]    = new int[12][4];
	private int bodyRight[][]     = new int[12][4];
	private int bodyBack[][]  = new int[12][8];
	private int legTop[][] = new int[4][4];
	private int legBottom[][] = new int[4][4];
	private int legFront[][] = new int[12][4];
	private int legOuter[][] = new int[12][4];
	private int legInner[][] = new int[12][4];
	private int legBack[][] = new int[12][4];
}
