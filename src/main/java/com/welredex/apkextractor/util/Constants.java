/*
 * Fixed app-wide values: splash duration, a package-private theme and the default font resource
 * id.
 */
package com.welredex.apkextractor.util;

public class Constants {
    public static final long SPLASH_TIME = 500;
    static final Enums.Theme APP_THEME = Enums.Theme.LIGHT;

    public static final int DEFAULT_FONT = com.welredex.apkextractor.R.font.cabin;
}
