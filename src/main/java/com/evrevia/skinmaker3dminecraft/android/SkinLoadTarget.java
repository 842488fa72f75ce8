/*
 * Receives the result of the online skin load that MainActivity.loadOnlineSkin starts with
 * Picasso. On success it puts the bitmap on the board, on failure it shows an error, and in both
 * cases it dismisses the progress dialog.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evrevia.skinmaker3dminecraft.android.util.DialogUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class SkinLoadTarget implements Target {
    final MainActivity mainActivity;

    SkinLoadTarget(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Reloads the existing skinDocument instead of building a new one, so a document must
        // already exist from an earlier load.
        mainActivity.skinDocument.load(bitmap, "Player");
        mainActivity.characterModel.setBoardState(mainActivity.skinDocument.toModel());
        mainActivity.characterModel.applyBoardColors();
        mainActivity.progressDialog.dismiss();
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        // loadErrorCode 0, the int default, picks the not-found message; any other value picks the
        // server message.
        String message = (mainActivity.loadErrorCode == 0)?
                "Can't find the given name. Please check that: \n1. The name is correct (case sensitive). \n2. You have access to the internet. " :
                "The server is full. Please try again later.";
        AlertDialog alertDialog = DialogUtils.createMessageDialog(mainActivity, message);
        alertDialog.show();
        mainActivity.progressDialog.dismiss();
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}
