/*
 * Passes a click on the pencil button to MainActivity, which lights that button alone and sets
 * mode 0.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

class PencilButtonListener implements View.OnClickListener {
    final MainActivity mainActivity;

    PencilButtonListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        mainActivity.selectPencilTool();
    }
}
