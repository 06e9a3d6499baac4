package com.app.kojakhoobe;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
