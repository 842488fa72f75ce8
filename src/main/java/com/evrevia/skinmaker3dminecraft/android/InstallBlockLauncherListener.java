/*
 * Answers a dialog button by starting a view intent on a market URI for one fixed package id, so
 * whichever store app handles that scheme shows the page. The dialog and the button index play no
 * part.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button handler that opens BlockLauncher's store page, so the user can install it.
 */
class InstallBlockLauncherListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    InstallBlockLauncherListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        activity.startActivity( new Intent( Intent.ACTION_VIEW,
                Uri.parse( "market://details?id=net.zhuoweizhang.mcpelauncher" ) ) );
    }
}
