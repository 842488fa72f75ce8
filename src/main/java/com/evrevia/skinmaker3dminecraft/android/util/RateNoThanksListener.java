/*
 * Handler for the rate prompt's No thanks button: it sets the disabled flag through RatingManager,
 * which makes shouldShowRatePrompt return false until the flag is cleared, then dismisses the
 * stored dialog.
 */
package com.evrevia.skinmaker3dminecraft.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class RateNoThanksListener implements DialogInterface.OnClickListener {
	final Context context;
	final AlertDialog dialog;
	
	RateNoThanksListener(final Context context, final AlertDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		RatingManager.setDisabled(context, true);
		this.dialog.dismiss();
	}
}
