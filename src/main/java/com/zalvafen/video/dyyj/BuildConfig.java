package com.zalvafen.video.dyyj;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
