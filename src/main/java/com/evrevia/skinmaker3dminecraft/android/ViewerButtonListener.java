/*
 * Hands a toolbar click to the activity; a part hidden through the dialog it opens also stops
 * taking paint.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that opens the layer visibility dialog. The view is ignored.
 */
class ViewerButtonListener implements View.OnClickListener
{
    final MainActivity activity;

    ViewerButtonListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.showVisibilityDialog();
    }
}
