package com.pelronor.inquirydoctor;

/**
 * The app's build configuration in its plainest form: the fields the code reads through
 * MDBuildConfigUtil.getBuildConfigValue. The start-up checks are off; PRIVACY_CONTENT and
 * PERMISS_CONTENT are unset, so no privacy text or permission explanation is shown.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.pelronor.inquirydoctor";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    /** 1 = debug build, anything else = release. */
    public static final Integer APP_TYPE = 0;
    public static final String releaseTime = "2024-01-01";

    public static final Boolean checkRootAPP = false;
    public static final Boolean checkIsBeingTracedByJava = false;
    public static final Boolean checkIsDebug = false;
    public static final Boolean checkIsWifiProxy = false;
    public static final Boolean isAdbEnable = false;
    public static final Boolean isDeveloperModel = false;
    public static final Boolean checkIsXposedExist = false;
    public static final Boolean checkIsRunningInEmulator = false;
    public static final Boolean isIgnoreSSL = false;
    public static final Boolean checkAllowFile = false;

    public static final String PRIVACY_CONTENT = "";
    public static final String PERMISS_CONTENT = "";
    public static final String PUBLIC_KEY = "";
}
