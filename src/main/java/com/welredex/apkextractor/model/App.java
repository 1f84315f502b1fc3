package com.welredex.apkextractor.model;

/**
 * One installed app as listed on the home screen and cached as JSON. isChecked holds its selection
 * in select mode.
 */
public class App {
    private String name;
    private String packageName;
    private String sourceDirectory;
    private boolean isSystemApp;
    private boolean isChecked;

    public App(String name, String packageName, String sourceDirectory, boolean isSystemApp) {
        this.name = name;
        this.packageName = packageName;
        this.sourceDirectory = sourceDirectory;
        this.isSystemApp = isSystemApp;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSourceDirectory() {
        return sourceDirectory;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
