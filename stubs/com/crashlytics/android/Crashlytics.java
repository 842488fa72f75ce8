package com.crashlytics.android;

/**
 * Plain stand-in for the crash reporting kit (not rebuilt): it does nothing.
 */
public class Crashlytics {
}
