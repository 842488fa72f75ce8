package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;

import colorpicker.ColorPickerDialog;

class ColorMenuListener implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    ColorMenuListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        // Row 0 opens the palette dialog. Row 1 opens the picker, starting at the model's current
        // color. Other rows do nothing.
        if ( which == 0 )
        {
            activity.paletteDialog.show();
        }
        if ( which == 1 )
        {
            ColorPickerDialog d = new ColorPickerDialog( activity, activity.characterModel.getSelectedColor(), new ColorPickedListener( this ) );
            d.show();
        }
    }
}
