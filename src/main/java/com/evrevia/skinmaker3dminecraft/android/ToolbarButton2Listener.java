package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that zooms in. The clicked view is ignored.
 */
class ToolbarButton2Listener implements View.OnClickListener
{
    final MainActivity activity;

    ToolbarButton2Listener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.zoomIn();
    }
}
