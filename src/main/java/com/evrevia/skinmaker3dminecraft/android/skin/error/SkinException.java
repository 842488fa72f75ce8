/*
 * Checked exception that SkinTexture throws for a null bitmap or one that is not 64x32.
 */
package com.evrevia.skinmaker3dminecraft.android.skin.error;

public class SkinException extends Exception {
	public SkinException() {
		super();
	}
	
	public SkinException(String msg) {
		super(msg);
	}
}
