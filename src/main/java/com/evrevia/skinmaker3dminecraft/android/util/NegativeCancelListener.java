/*
 * Click handler that cancels the dialog it is attached to; DialogUtils uses it for Cancel buttons.
 */
package com.evrevia.skinmaker3dminecraft.android.util;

import android.content.DialogInterface;

final class NegativeCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
	}

}
