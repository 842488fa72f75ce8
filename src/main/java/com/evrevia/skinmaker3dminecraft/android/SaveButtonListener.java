/*
 * Hands a toolbar click to the activity's export step, which rewrites the autosave and then offers
 * the list of export targets.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that starts the export flow. The clicked view is ignored.
 */
class SaveButtonListener implements View.OnClickListener
{
    final MainActivity activity;

    SaveButtonListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.prepareExport();
    }
}
