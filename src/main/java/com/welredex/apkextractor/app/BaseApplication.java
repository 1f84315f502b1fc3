/*
 * Application subclass whose onCreate only defers to the framework's default.
 */
package com.welredex.apkextractor.app;

import android.app.Application;

public class BaseApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
    }
}
