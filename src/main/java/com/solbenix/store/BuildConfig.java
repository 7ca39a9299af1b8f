package com.solbenix.store;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.storeapp";
    public static final String BASE_URL = "https://apitest.example/";
    public static final String BUGLY_KEY = "YOUR_BUGLY_APP_ID";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";
}
