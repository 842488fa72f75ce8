/*
 * Callback for the color picker opened from ColorMenuListener's second row: the chosen color
 * becomes the activity's draw color and then the pencil tool is selected, with the activity
 * reached through the parent listener.
 */
package com.evrevia.skinmaker3dminecraft.android;

import colorpicker.ColorPickerDialog;

class ColorPickedListener implements ColorPickerDialog.OnColorSelectedListener
{
    final ColorMenuListener parent;

    ColorPickedListener( ColorMenuListener colorMenuListener )
    {
        parent = colorMenuListener;
    }

    @Override
    public void onColorSelected( int color )
    {
        parent.activity.setDrawColor( color );
        parent.activity.selectPencilTool();
    }
}
