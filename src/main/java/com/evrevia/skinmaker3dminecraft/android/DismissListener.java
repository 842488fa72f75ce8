/*
 * Dialog button handler that closes its dialog by cancelling it, whichever button was pressed.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    DismissListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.cancel();
    }
}
