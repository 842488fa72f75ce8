/*
 * Hands a toolbar click to the activity's undo, which reverts one whole stroke; a stroke that
 * changed no pixel leaves no step to undo.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

/**
 * Toolbar handler that undoes the last stroke. The clicked view is ignored.
 */
class UndoButtonListener implements View.OnClickListener
{
    final MainActivity activity;

    UndoButtonListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.undo();
    }
}
