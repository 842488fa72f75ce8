/*
 * A 3D model instance that stands for one cell of a pixel grid, found by side, row and column, and
 * shows that cell's color as its first material's diffuse color. paint sets the material color and
 * writes the cell. refreshColor and readPixel read the cell back through the same side mapping.
 * Because several instances can hold one grid, calling refreshColor makes changes written by other
 * instances or swapped in by setPixels visible. The offsets and enabled flag are only stored here
 * and handed back to callers.
 */
package com.evrevia.skinmaker3dminecraft.skin;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;

public class PaintableModelInstance extends ModelInstance {
	private int[][] pixels;
	private int side;
	private int row;
	private int column;
	private float offsetX;
	private float offsetY;
	private float offsetZ;
	private boolean enabled;
	
	public PaintableModelInstance(int[][] pixels, int side, int row, int column, Model model, float offsetX, float offsetY, float offsetZ) {
		super(model);
		this.pixels = pixels;
		this.side = side;
		this.row = row;
		this.column = column;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		this.enabled = true;
	}
	
	public float getOffsetX() {
		return offsetX;
	}
	
	public float getOffsetY() {
		return offsetY;
	}

	public float getOffsetZ() {
		return offsetZ;
	}
	
	/**
	 * Replacing the grid leaves the material color as it was until refreshColor is called.
	 */
	public void setPixels(int[][] pixels) {
		this.pixels = pixels;
	}
	
	/**
	 * Turns the 24-bit RGB value into a Color, replaces the diffuse attribute on material 0, then
	 * stores the same value in the grid. The model needs at least one material.
	 */
	public void paint(int colorRGB) {	
		Color diffuse = new Color();
		Color.rgb888ToColor(diffuse, colorRGB);
		materials.get(0).set(ColorAttribute.createDiffuse(diffuse));		
		writePixel(colorRGB, side);
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	// Maps row/column into the pixel grid according to the face orientation
	private void writePixel(int rgb, int side) {
		// Side values 0 to 4 are mapped; any other side writes nothing. For example, side 1 with
		// column 0 on an 8-wide grid writes pixels[row][7]. This mapping must match refreshColor
		// and readPixel.
		if (side == 0)
			pixels[row][column] = rgb;
		else if (side == 1)
			pixels[row][pixels[0].length - 1 - column] = rgb;
		else if (side == 3)
			pixels[pixels.length - column - 1][row] = rgb;
		else if (side == 4)
			pixels[column][pixels[0].length - row - 1] = rgb;
		else if (side == 2)
			pixels[column][row] = rgb;
	}
	
	/**
	 * Compares references, so two instances share pixels only when they hold the very same array;
	 * equal contents in separate arrays give false.
	 */
	public boolean sharesPixels(PaintableModelInstance pmi) {
		return this.pixels == pmi.pixels;
	}
	
	public void refreshColor() {
		// A side outside 0 to 4 falls through to 0, so the instance is shown black.
		int rgb = side == 0 ? pixels[row][column] : 
			side == 1 ? pixels[row][pixels[0].length - 1 - column] :
				side == 3 ? pixels[pixels.length - column - 1][row] :
					side == 4 ? pixels[column][pixels[0].length - row - 1] :
						side == 2 ? pixels[column][row] : 0;
		Color diffuse = new Color();
		Color.rgb888ToColor(diffuse, rgb);
		materials.get(0).set(ColorAttribute.createDiffuse(diffuse));	
	}
	
	/**
	 * A side outside 0 to 4 leaves v at 0.
	 */
	public int readPixel() {
		int v = 0;
		
		if (side == 0) 
			v = pixels[row][column];
		else if (side == 1) 
			v = pixels[row][pixels[0].length - 1 - column];
		else if (side == 3)
			v = pixels[pixels.length - column - 1][row];
		else if (side == 4)
			v = pixels[column][pixels[0].length - row - 1];
		else if (side == 2)
			v = pixels[column][row];
		
		return v;
	}
}
