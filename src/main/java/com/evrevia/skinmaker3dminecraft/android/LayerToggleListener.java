/*
 * Multi-choice dialog handler that maps checkbox rows 0 to 5 to the character model's six layer
 * visibility setters, passing each row's new checked state, and then asks the model to redraw.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;

class LayerToggleListener implements DialogInterface.OnMultiChoiceClickListener
{
    final MainActivity activity;

    LayerToggleListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which, boolean isChecked )
    {
        if ( which == 0 )
        {
            activity.characterModel.setLayerOneVisible( isChecked );
        }
        else if ( which == 1 )
        {
            activity.characterModel.setLayerTwoVisible( isChecked );
        }
        else if ( which == 2 )
        {
            activity.characterModel.setLayerThreeVisible( isChecked );
        }
        else if ( which == 3 )
        {
            activity.characterModel.setLayerFourVisible( isChecked );
        }
        else if ( which == 4 )
        {
            activity.characterModel.setLayerFiveVisible( isChecked );
        }
        else if ( which == 5 )
        {
            activity.characterModel.setLayerSixVisible( isChecked );
        }

        // This runs on every click, even for a row outside 0 to 5, so the model redraws once after
        // any toggle whether or not a layer changed.
        activity.characterModel.requestRender();
    }
}
