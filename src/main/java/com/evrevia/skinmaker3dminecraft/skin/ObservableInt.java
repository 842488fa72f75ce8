/*
 * Holds an int and notifies registered observers after every setValue call, even when the value is
 * unchanged.
 */
package com.evrevia.skinmaker3dminecraft.skin;

import java.util.Observable;

public class ObservableInt extends Observable {
	private int value;
	
	public void setValue(int value) {
		this.value = value;
		setChanged();
		notifyObservers();
	}
}
