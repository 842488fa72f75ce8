package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that resets the camera. The clicked view is ignored.
 */
class ToolbarButton6Listener implements View.OnClickListener
{
    final MainActivity activity;

    ToolbarButton6Listener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.resetCamera();
    }
}
