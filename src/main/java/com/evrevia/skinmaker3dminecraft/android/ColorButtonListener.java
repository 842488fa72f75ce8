/*
 * Hands a toolbar click to the activity, whose dialog then lets the user take a color from the
 * palette or from the color wheel.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that opens the color source dialog. The view is ignored.
 */
class ColorButtonListener implements View.OnClickListener
{
    final MainActivity activity;

    ColorButtonListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.showColorSourceDialog();
    }
}
