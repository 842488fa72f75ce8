/*
 * Passes a click on the move button to MainActivity, which lights it alone and sets mode 3;
 * onCreate hides this button.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.view.View;

class MoveButtonListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MoveButtonListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        mainActivity.selectMoveTool();
    }
}
