package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that opens the color source dialog. The view is ignored.
 */
class ToolbarButton7Listener implements View.OnClickListener
{
    final MainActivity activity;

    ToolbarButton7Listener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.showColorSourceDialog();
    }
}
