package com.evrevia.skinmaker3dminecraft.android.skin;

import android.graphics.Bitmap;

import com.evrevia.skinmaker3dminecraft.skin.SkinLayout;
import com.evrevia.skinmaker3dminecraft.android.skin.error.SkinException;
import com.evrevia.skinmaker3dminecraft.android.util.SkinStorage;

/**
 * Holds a 64x32 skin split into per-face pixel arrays. Each array is indexed [row][column], so its
 * first dimension is the height of the region.
 */
public class SkinTexture {
	private Bitmap skinBitmap;
	private String skinName;
	
	/**
	 * Rejects null and any size other than 64x32 with a checked SkinException. That check keeps
	 * every region read by load inside the bitmap.
	 */
	public SkinTexture(Bitmap bitmap, String skinName)
			throws SkinException {

		if (bitmap == null)
			throw new SkinException("Provided skin is null");
		
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		if (bitmap.getWidth() != 64 || bitmap.getHeight() != 32)
			throw new SkinException("Skin size is not correct. Expected 64x32, but get " +  width + "x" + height);

		load(bitmap, skinName);
	}
	
	/**
	 * Copies the regions of the skin bitmap into the texture arrays
	 */
	public void load(Bitmap skinBitmap, String skinName) {
		// There is no size check here. Called directly with a bitmap smaller than 64x32, getPixel
		// throws at the first region that falls outside it.
		this.skinBitmap = skinBitmap;
		this.skinName = skinName;
		
		// copy texture values to respective variables
		copyFromBitmap(skinBitmap, headTop, 8, 0);
		// bodyTop is int[4][8], so this reads x 20..27 and y 16..19.
		copyFromBitmap(skinBitmap, bodyTop, 20, 16);
		copyFromBitmap(skinBitmap, rightArmTop, 44, 16);
		copyFromBitmap(skinBitmap, rightLegTop, 4, 16);

		copyFromBitmap(skinBitmap, headBottom, 16, 0);
		copyFromBitmap(skinBitmap, bodyBottom, 28, 16);
		copyFromBitmap(skinBitmap, leftArmTop, 48, 16);
		copyFromBitmap(skinBitmap, leftLegTop, 8, 16);

		copyFromBitmap(skinBitmap, hatFront, 40, 8);
		copyFromBitmap(skinBitmap, headFront, 8, 8);
		copyFromBitmap(skinBitmap, bodyFront, 20, 20);
		copyFromBitmap(skinBitmap, rightLegSides, 4, 20);
		copyFromBitmap(skinBitmap, rightArmSides, 44, 20);

		copyFromBitmap(skinBitmap, hatBack, 56, 8);
		copyFromBitmap(skinBitmap, headBack, 24, 8);
		copyFromBitmap(skinBitmap, bodyOverlayFront, 32, 20);
		copyFromBitmap(skinBitmap, leftLegSides, 12, 20);
		copyFromBitmap(skinBitmap, leftArmSides, 52, 20);

		copyFromBitmap(skinBitmap, hatLeft, 48, 8);
		copyFromBitmap(skinBitmap, headLeft, 16, 8);
		copyFromBitmap(skinBitmap, bodySides, 28, 20);

		copyFromBitmap(skinBitmap, hatRight, 32, 8);
		copyFromBitmap(skinBitmap, headRight, 0, 8);
		copyFromBitmap(skinBitmap, bodyBack, 16, 20);
		copyFromBitmap(skinBitmap, rightLegBottom, 0, 20);
		copyFromBitmap(skinBitmap, rightArmBottom, 40, 20);

		copyFromBitmap(skinBitmap, leftLegBottom, 8, 20);
		copyFromBitmap(skinBitmap, leftArmBottom, 48, 20);
	}
	
	/**
	 * Overwrites autosave.png in the storage folder on every call. Write failures are only
	 * printed.
	 */
	public void autosave() {
		SkinStorage.saveBitmap("autosave.png", toBitmap());
	}
	
	/**
	 * Reads a width-by-height block starting at (srcX, srcY). Width comes from destArray[0], so
	 * destArray needs at least one row, and all rows must have equal length. Example: bodyFront is
	 * int[12][8] at (20,20), so this reads x 20..27 and y 20..31.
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
				// j follows y and i follows x, which matches the [row][column] layout.
				destArray[j][i] = bitmap.getPixel(x, y);
			}
		}
	}
	
	/**
	 * Does the reverse of copyFromBitmap with the same layout. The bitmap must be mutable, or
	 * setPixel throws.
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
	 * Copies pixel values, not array references, so later edits to the model do not reach this
	 * texture.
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
		copyArray(model.bodySides, bodySides);
		copyArray(model.bodyBack, bodyBack);
		copyArray(model.bodyFront, bodyFront);
		copyArray(model.bodyOverlayFront, bodyOverlayFront);

		copyArray(model.rightArmTop, rightArmTop);
		copyArray(model.leftArmTop, leftArmTop);
		
		copyArray(model.leftArmBottom, leftArmBottom);
		copyArray(model.rightArmBottom, rightArmBottom);
		copyArray(model.rightArmSides, rightArmSides);		
		copyArray(model.leftArmSides, leftArmSides);
		
		copyArray(model.rightLegTop, rightLegTop);
		copyArray(model.leftLegTop, leftLegTop);
		copyArray(model.leftLegBottom, leftLegBottom);
		copyArray(model.rightLegBottom, rightLegBottom);
		
		copyArray(model.rightLegSides, rightLegSides);
		copyArray(model.leftLegSides, leftLegSides);
	}
	
	/**
	 * Returns a fresh SkinLayout that holds copies of the current regions.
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
		copyArray(bodySides, model.bodySides);
		copyArray(bodyBack, model.bodyBack);
		copyArray(bodyFront, model.bodyFront);
		copyArray(bodyOverlayFront, model.bodyOverlayFront);

		copyArray(rightArmTop, model.rightArmTop);
		copyArray(leftArmTop, model.leftArmTop);
		
		copyArray(leftArmBottom, model.leftArmBottom);
		copyArray(rightArmBottom, model.rightArmBottom);
		copyArray(rightArmSides, model.rightArmSides);		
		copyArray(leftArmSides, model.leftArmSides);

		copyArray(rightLegTop, model.rightLegTop);
		copyArray(leftLegTop, model.leftLegTop);
		copyArray(leftLegBottom, model.leftLegBottom);
		copyArray(rightLegBottom, model.rightLegBottom);
		copyArray(rightLegSides, model.rightLegSides);
		copyArray(leftLegSides, model.leftLegSides);
		
		return model;
	}
	
	/**
	 * Copies element by element. dest must be at least as large in both dimensions, and every src
	 * row is taken to have the length of src[0].
	 */
	private void copyArray(int[][] src, int[][] dest) {	
		for (int x = 0; x < src.length; x++) {
			for (int y = 0; y < src[0].length; y++) {
				dest[x][y] = src[x][y];
			}
		}
	}
	
	public Bitmap toBitmap() {
		// createBitmap with a config returns a mutable bitmap, which copyToBitmap needs. Pixels
		// outside the written regions keep their initial value.
		Bitmap newBitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		
		// convert texture array to bitmap
		copyToBitmap(newBitmap, headTop, 8, 0);
		copyToBitmap(newBitmap, bodyTop, 20, 16);
		copyToBitmap(newBitmap, rightArmTop, 44, 16);
		copyToBitmap(newBitmap, rightLegTop, 4, 16);

		copyToBitmap(newBitmap, headBottom, 16, 0);
		copyToBitmap(newBitmap, bodyBottom, 28, 16);
		copyToBitmap(newBitmap, leftArmTop, 48, 16);
		copyToBitmap(newBitmap, leftLegTop, 8, 16);

		copyToBitmap(newBitmap, hatFront, 40, 8);
		copyToBitmap(newBitmap, headFront, 8, 8);
		copyToBitmap(newBitmap, bodyFront, 20, 20);
		copyToBitmap(newBitmap, rightLegSides, 4, 20);
		copyToBitmap(newBitmap, rightArmSides, 44, 20);

		copyToBitmap(newBitmap, hatBack, 56, 8);
		copyToBitmap(newBitmap, headBack, 24, 8);
		copyToBitmap(newBitmap, bodyOverlayFront, 32, 20);
		copyToBitmap(newBitmap, leftLegSides, 12, 20);
		copyToBitmap(newBitmap, leftArmSides, 52, 20);

		copyToBitmap(newBitmap, hatLeft, 48, 8);
		copyToBitmap(newBitmap, headLeft, 16, 8);
		copyToBitmap(newBitmap, bodySides, 28, 20);

		copyToBitmap(newBitmap, hatRight, 32, 8);
		copyToBitmap(newBitmap, headRight, 0, 8);
		copyToBitmap(newBitmap, bodyBack, 16, 20);
		copyToBitmap(newBitmap, rightLegBottom, 0, 20);
		copyToBitmap(newBitmap, rightArmBottom, 40, 20);

		copyToBitmap(newBitmap, leftLegBottom, 8, 20);
		copyToBitmap(newBitmap, leftArmBottom, 48, 20);
		
		return newBitmap;
	}

	/**
	 * Sizes are [height][width]. Heads are 8x8, arm and leg tops are 4x4, limb faces are 4 wide by
	 * 12 tall, and the body front is 8 wide by 12 tall.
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
	private int rightArmTop[][] = new int[4][4];
	private int leftArmTop[][] = new int[4][4];
	private int rightArmSides[][] = new int[12][4];
	private int rightArmBottom[][] = new int[12][4];
	private int leftArmBottom[][] = new int[12][4];
	private int leftArmSides[][] = new int[12][4];
	private int bodyTop[][] = new int[4][8];
	private int bodyBottom[][] = new int[4][8];
	private int bodyFront[][]    = new int[12][8];
	private int bodySides[][]    = new int[12][4];
	private int bodyBack[][]     = new int[12][4];
	private int bodyOverlayFront[][]  = new int[12][8];
	private int rightLegTop[][] = new int[4][4];
	private int leftLegTop[][] = new int[4][4];
	private int rightLegSides[][] = new int[12][4];
	private int rightLegBottom[][] = new int[12][4];
	private int leftLegBottom[][] = new int[12][4];
	private int leftLegSides[][] = new int[12][4];
}
