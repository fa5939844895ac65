package com.BELDAREX;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
