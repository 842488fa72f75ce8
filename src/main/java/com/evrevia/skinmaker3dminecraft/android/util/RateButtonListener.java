/*
 * Handles the accepting button of a rating prompt. The flag is saved before the store intent
 * starts, so it is already recorded if starting that intent throws.
 */
package com.evrevia.skinmaker3dminecraft.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Saves RATED, so shouldShowRatePrompt returns false from then on, opens the app's store page and
 * dismisses the dialog it was built with.
 */
final class RateButtonListener implements DialogInterface.OnClickListener {
	final Context context;
	/**
	 * The prompt this listener was built for; this is the dialog dismissed, not the one passed to
	 * onClick.
	 */
	final AlertDialog dialog;
	
	RateButtonListener(final Context context, final AlertDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		RatingManager.setRated(context, true);
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
		this.dialog.dismiss();
	}
}
