package com.welredex.apkextractor.model;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One file of the output folder, with the icon of its app when that app is installed.
 */
public class SavedFile {
    private File file;
    private String name;
    private Drawable drawable;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
