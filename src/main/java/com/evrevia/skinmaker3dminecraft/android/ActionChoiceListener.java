package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;

class ActionChoiceListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    ActionChoiceListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // Rows 0, 1 and 2 load the default, Alex and blank characters. Each load is followed by
        // applyBoardColors. Other rows do nothing.
        if ( which == 0 )
        {
            activity.loadDefaultCharacter();
            activity.characterModel.applyBoardColors();
        }
        else if ( which == 1 )
        {
            activity.loadAlexCharacter();
            activity.characterModel.applyBoardColors();
        }
        else if ( which == 2 )
        {
            activity.loadBlankCharacter();
            activity.characterModel.applyBoardColors();
        }
    }
}
