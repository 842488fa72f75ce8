/*
 * Dialog handler for the skin source menu: rows 0 to 2 open the default skin list, the gallery
 * picker and the player name dialog, and row 3 loads a randomly chosen name from the activity's
 * skinNames online.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;

import java.util.Random;

class SkinOptionListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    SkinOptionListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        if ( which == 0 )
        {
            activity.showDefaultSkinDialog();
        }
        else if ( which == 1 )
        {
            activity.pickImageFromGallery();
        }
        else if ( which == 2 )
        {
            activity.showPlayerNameDialog();
        }
        else if ( which == 3 )
        {
            activity.loadErrorCode = 1;
            // nextInt needs a positive bound, so an empty skinNames throws
            // IllegalArgumentException here; with 3 names n is 0, 1 or 2.
            int n = new Random().nextInt( activity.skinNames.size() );
            String skinName = activity.skinNames.get( n ).trim();
            activity.loadOnlineSkin( skinName );
        }
    }
}
