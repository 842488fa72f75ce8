package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;
import android.widget.AdapterView;

class SkinItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;

    SkinItemClickListener( MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick( AdapterView<?> adapterView, View view, int i, long l )
    {
        // The clicked position indexes the overlay's palette. After the color is set, the pencil
        // is selected and the overlay closes.
        int c = activity.overlayView.getColorAt( i );
        MainActivity.access$2000( activity, c );
        activity.selectPencilTool();
        activity.overlayView.hide();
    }
}
