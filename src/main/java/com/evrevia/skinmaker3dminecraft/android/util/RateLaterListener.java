/*
 * Handler for the rate prompt's Later button: it dismisses the stored dialog and leaves the rating
 * preferences untouched, so the prompt can appear again.
 */
package com.evrevia.skinmaker3dminecraft.android.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RateLaterListener implements DialogInterface.OnClickListener {
	final AlertDialog dialog;
	
	RateLaterListener(final AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		this.dialog.dismiss();
	}
}
