/*
 * Hands a toolbar click to the activity, whose dialog offers default characters, a gallery image
 * and skins loaded online; the activity is the handler's only state.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that opens the new character dialog. The clicked view is ignored.
 */
class NewButtonListener implements View.OnClickListener
{
    final MainActivity activity;

    NewButtonListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.showNewCharacterDialog();
    }
}
