/*
 * Hands a toolbar click to the activity's zoom in, which narrows the camera viewport but keeps its
 * width above zero however often it is pressed.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that zooms in. The clicked view is ignored.
 */
class ZoomInButtonListener implements View.OnClickListener
{
    final MainActivity activity;

    ZoomInButtonListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.zoomIn();
    }
}
