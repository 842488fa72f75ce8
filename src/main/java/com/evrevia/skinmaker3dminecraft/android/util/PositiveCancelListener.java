/*
 * Click handler that cancels its dialog; DialogUtils attaches it to the OK button of message
 * dialogs.
 */
package com.evrevia.skinmaker3dminecraft.android.util;

import android.content.DialogInterface;

final class PositiveCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}

}
