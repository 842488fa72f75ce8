/*
 * Hands a toolbar click to the activity's zoom out, which widens the camera viewport; the activity
 * is this handler's only state.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that zooms out. The clicked view is ignored.
 */
class ZoomOutButtonListener implements View.OnClickListener
{
    final MainActivity activity;

    ZoomOutButtonListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.zoomOut();
    }
}
