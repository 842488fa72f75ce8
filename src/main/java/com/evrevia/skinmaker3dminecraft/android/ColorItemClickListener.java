/*
 * Turns a tap on a palette grid cell into the draw color. The tapped position is looked up through
 * the activity's palette dialog, so that dialog must already have been created before any tap, and
 * the color is set before the tool changes.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;

    ColorItemClickListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick( AdapterView<?> adapterView, View view, int i, long l )
    {
        // The clicked position indexes the dialog's palette. After the color is set, the pencil
        // is selected and the dialog closes.
        int c = activity.paletteDialog.getColorAt( i );
        activity.setDrawColor( c );
        activity.selectPencilTool();
        activity.paletteDialog.hide();
    }
}
