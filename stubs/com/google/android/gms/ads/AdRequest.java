package com.google.android.gms.ads;

/**
 * Plain stand-in for the ad service's request (the ad service is not rebuilt). It carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
