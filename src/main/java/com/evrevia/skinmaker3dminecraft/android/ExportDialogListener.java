/*
 * Passes a choice from the export dialog to MainActivity. which is the row index in the label
 * order of showExportDialog: 0 shows instructions, 1 saves to the gallery, 2 shares and 3 shows
 * the launcher notice.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.DialogInterface;

class ExportDialogListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    ExportDialogListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Export to Minecraft PE
        if (which == 0) {
            mainActivity.showMcpeInstructions();
        }
        // Index 0 matches none of the tests below, so the separate if above never adds a second
        // action.
        if (which == 1) {
            mainActivity.saveToGallery();
            dialog.dismiss();
        } else if (which == 2) {
            mainActivity.shareSkin();
        } else if (which == 3) {
            mainActivity.showBlockLauncherNotice();
        }
    }
}
