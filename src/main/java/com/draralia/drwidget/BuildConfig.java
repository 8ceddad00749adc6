package com.draralia.drwidget;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.draralia.drwidget";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 498;
    public static final String VERSION_NAME = "4.9.8";
}
