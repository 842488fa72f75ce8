package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;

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
        // The dialog closes first. An IOException from the import is only printed, so the user
        // sees no message.
        dialog.cancel();
        try
        {
            activity.importToBlockLauncher();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
    }
}
