/*
 * Dialog button handler that hands the current skin to the activity's BlockLauncher import,
 * keeping a reference to the activity and using nothing of the dialog but its cancel.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;

import com.evrevia.skinmaker3dminecraft.android.util.DialogUtils;

import java.io.IOException;

class ApplySkinListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    ApplySkinListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // The dialog closes first. An IOException from the import is printed and told.
        dialog.cancel();
        try
        {
            activity.importToBlockLauncher();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
            // The failure dialog uses the same SAVE_FAILED text as the export handler, so both
            // save paths report errors alike.
            DialogUtils.createMessageDialog( activity, MainActivity.SAVE_FAILED ).show();
        }
    }
}
