package com.welredex.apkextractor.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the more menu: an optional icon and a title.
 */
public class CustomPopupItem {
    private Drawable icon;
    private String title;

    public CustomPopupItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
