package com.symezo.greenified;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
