package com.google.android.gms.ads;

/**
 * Plain stand-in for the ad service's listener (the ad service is not rebuilt): every event does
 * nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
