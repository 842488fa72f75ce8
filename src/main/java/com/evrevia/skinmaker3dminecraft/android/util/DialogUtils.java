/*
 * Builds AlertDialogs with the launcher icon and a fixed title but does not show them, so callers
 * must call show().
 */
package com.evrevia.skinmaker3dminecraft.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evrevia.skinmaker3dminecraft.android.R;

public class DialogUtils {
	public static AlertDialog createMessageDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// setCancelable(false) blocks the back key, so OK, which cancels the dialog, is the only
		// way to close it.
		builder.setMessage(message)
		       .setCancelable(false)
		       .setIcon(R.drawable.ic_launcher)
		       .setTitle("Skin Editor for Minecraft")
		       .setPositiveButton("OK", new PositiveCancelListener());
		return builder.create();
	}
	
	public static AlertDialog createChoiceDialog(Context context, String message, String posTitle, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The positive button runs the caller's listener and Cancel cancels the dialog; Android
		// dismisses an AlertDialog after any of its buttons is clicked.
		builder.setMessage(message)
		       .setIcon(R.drawable.ic_launcher)
		       .setPositiveButton(posTitle, listener)
		       .setTitle("Skin Editor for Minecraft")
		       .setNegativeButton("Cancel", new NegativeCancelListener());
		return builder.create();
	}
}
