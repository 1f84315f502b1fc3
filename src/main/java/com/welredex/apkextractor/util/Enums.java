/*
 * Holds app enums; Theme offers three choices, and Constants picks LIGHT.
 */
package com.welredex.apkextractor.util;

public class Enums {

    public enum Theme {
        DARK,
        LIGHT,
        DAY_LIGHT
    }
}
