/*
 * Shared constants: preference key names for the helpers above, plus a few fixed values such as a
 * request code, a purchase product id and a launch-count threshold.
 */
package com.welredex.apkextractor.preferences;

public class Keys {
    public static final String NO_ADS_SKU_ID = "com.reignbits.apk.extractor.no.ads";
    /**
     * Request code used to match a directory-picker result to its request.
     */
    public static final int DIRECTORY_REQUEST_CODE = 101;

    public static final String EXTRACTED_APK_DIRECTORY_PATH = "extractedApkDirectoryPath";

    public static final String SHOULD_SHOW_RATE_DIALOG = "shouldShowRateDialog";
    public static final String APP_OPEN_TIMES = "appOpenTimes";
    /**
     * Launch count used with APP_OPEN_TIMES to decide when the rate dialog appears.
     */
    public static final int SHOW_DIALOG_ON_APP_LAUNCH_TIMES = 5;

    public static final String ALL_APPS = "allApps";
    /**
     * Read by Apps: true (the default) means the cached ALL_APPS list has not been written yet.
     */
    public static final String SHOULD_LOAD_APPS = "shouldLoadApps";

    public static final String NO_AD_PURCHASED = "noAdPurchased";

    public static final String FILE_FORMAT_PACKAGE_NAME = "fileFormatPackageName";
    public static final String FILE_FORMAT_APP_NAME = "fileFormatAppName";
    public static final String FILE_FORMAT_VERSION_CODE = "fileFormatVersionCode";
    public static final String FILE_FORMAT_VERSION_NUMBER = "fileFormatVersionNumber";
}
