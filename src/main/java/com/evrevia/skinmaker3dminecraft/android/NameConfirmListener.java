/*
 * Dialog button handler that reads the player name typed into the given EditText and asks the
 * activity to load that player's skin online.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;
import android.widget.EditText;

class NameConfirmListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;
    final EditText input;

    NameConfirmListener( MainActivity activity, EditText input )
    {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // Surrounding spaces are dropped, so "  Steve " is looked up as "Steve".
        String skinName = input.getText().toString().trim();
        // The code is reset to 0 before each load; the random option in SkinOptionListener sets 1
        // instead, so the two paths leave different codes.
        activity.loadErrorCode = 0;
        activity.loadOnlineSkin( skinName );
    }
}
