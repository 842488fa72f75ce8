package io.fabric.sdk.android;

import android.content.Context;

/**
 * Plain stand-in for the crash reporting service (not rebuilt): it starts nothing.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
