package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that zooms out. The clicked view is ignored.
 */
class ToolbarButton3Listener implements View.OnClickListener
{
    final MainActivity activity;

    ToolbarButton3Listener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.zoomOut();
    }
}
