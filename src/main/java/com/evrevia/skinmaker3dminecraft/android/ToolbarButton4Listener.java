package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that opens the layer visibility dialog. The view is ignored.
 */
class ToolbarButton4Listener implements View.OnClickListener
{
    final MainActivity activity;

    ToolbarButton4Listener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.showVisibilityDialog();
    }
}
