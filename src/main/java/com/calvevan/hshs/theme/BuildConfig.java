package com.calvevan.hshs.theme;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
