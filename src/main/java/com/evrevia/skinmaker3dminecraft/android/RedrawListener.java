/*
 * Dialog button handler that asks the activity's character model to render once more, so a change
 * made through the dialog appears on screen.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;

class RedrawListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    RedrawListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // Only redraws the model. The button index is ignored.
        activity.characterModel.requestRender();
    }
}
