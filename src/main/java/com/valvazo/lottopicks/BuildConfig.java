package com.valvazo.lottopicks;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
