package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that opens the new character dialog. The clicked view is ignored.
 */
class ToolbarButton1Listener implements View.OnClickListener
{
    final MainActivity activity;

    ToolbarButton1Listener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.showNewCharacterDialog();
    }
}
