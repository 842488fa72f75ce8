/*
 * Passes a click on the dropper button to MainActivity, which lights that button alone and sets
 * mode 1.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

class DropperButtonListener implements View.OnClickListener {
    final MainActivity mainActivity;

    DropperButtonListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        mainActivity.selectDropperTool();
    }
}
