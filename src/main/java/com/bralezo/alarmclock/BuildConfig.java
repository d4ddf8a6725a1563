package com.bralezo.alarmclock;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
