/*
 * Splash screen shown before the editor. It starts crash reporting, begins loading an interstitial
 * ad and shows a non-cancelable progress dialog. On the first touch it shows the ad if it has
 * finished loading, or else opens MainActivity and finishes itself. shouldShowAds always returns
 * false, so onCreate and dispatchTouchEvent only ever take their first branch.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

public class WelcomeActivity extends Activity {
    private InterstitialAd interstitialAd;
    private String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    ProgressDialog progressDialog;
    /**
     * Lets only the first touch after onCreate act; later touches are consumed with no effect.
     */
    private boolean touchHandled = false;

    private boolean shouldShowAds() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_welcome);
        touchHandled = false;
        if (!shouldShowAds()) {
            loadInterstitialAd();
            // Not cancelable, so pressing back does not dismiss it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Skin Maker 3D for Minecraft");
            progressDialog.setMessage("Initialize tools for you.");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is passed on first so the layout's views still get it; returning true then
        // reports every event as handled.
        super.dispatchTouchEvent(ev);
        if (!touchHandled) {
            touchHandled = true;
            if (!shouldShowAds()) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // Go to the main activity
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // Just click to go to the main activity
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }

        }
        return true;
    }

    /**
     * Creates a new ad object and starts its asynchronous load; isLoaded stays false until that
     * load completes.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Create interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new WelcomeAdListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
