package com.alsarel.weisq;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
