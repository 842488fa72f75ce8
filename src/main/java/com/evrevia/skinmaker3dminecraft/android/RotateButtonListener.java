/*
 * Passes a click on the rotate button to MainActivity, which lights it alone and sets mode 2, the
 * tool onStart also selects.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

class RotateButtonListener implements View.OnClickListener {
    final MainActivity mainActivity;

    RotateButtonListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        mainActivity.selectRotateTool();
    }
}
