/*
 * Ad callbacks for the welcome screen: the progress dialog is dismissed whether the ad loads or
 * fails, and closing the ad starts MainActivity and finishes the welcome activity.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class WelcomeAdListener extends AdListener
{
    final WelcomeActivity activity;

    WelcomeAdListener( WelcomeActivity welcomeActivity )
    {
        activity = welcomeActivity;
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onAdFailedToLoad( int errorCode )
    {
        super.onAdFailedToLoad( errorCode );
        activity.progressDialog.dismiss();
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        Intent intent = new Intent( activity, MainActivity.class );
        activity.startActivity( intent );
        // Finishing removes the welcome screen from the back stack, so Back from MainActivity does
        // not return to it.
        activity.finish();
    }
}
