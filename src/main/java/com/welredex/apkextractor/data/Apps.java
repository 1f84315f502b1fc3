/*
 * Holds the device's apps in three lists: every app, system apps only and the rest. The
 * constructor fills them from a JSON list cached in preferences, but only once the load flag has
 * been cleared; otherwise all three start empty. sortApps orders allApps by name, splits it into
 * the two sublists, writes the cache and clears the flag, so the next construction reads from the
 * cache.
 */
package com.welredex.apkextractor.data;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.welredex.apkextractor.model.App;
import com.welredex.apkextractor.preferences.AppSharedPreferences;
import com.welredex.apkextractor.preferences.Keys;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Apps {
    private ArrayList<App> allApps;
    private ArrayList<App> systemApps;
    private ArrayList<App> installedApps;

    public Apps(Context context) {
        allApps = new ArrayList<>();
        systemApps = new ArrayList<>();
        installedApps = new ArrayList<>();
        // The flag defaults to true, so on a first run nothing is read and the three lists stay
        // empty.
        boolean shouldLoadApps = AppSharedPreferences.getSharedBooleanDefaultTrue(context, Keys.SHOULD_LOAD_APPS);
        if (!shouldLoadApps) {
            // The anonymous TypeToken subclass keeps the generic List<App> type so Gson builds App
            // elements instead of generic maps.
            Type type = new TypeToken<List<App>>() {
            }.getType();
            allApps = (ArrayList<App>) AppSharedPreferences.getSharedObjects(context, Keys.ALL_APPS, type);
            for (App app : allApps) {
                if (app.isSystemApp()) systemApps.add(app);
                else installedApps.add(app);
            }
        }
    }

    public ArrayList<App> getAllApps() {
        return allApps;
    }

    public ArrayList<App> getSystemApps() {
        return systemApps;
    }

    public ArrayList<App> getInstalledApps() {
        return installedApps;
    }

    public void sortApps(Context context) {
        Collections.sort(allApps, new Comparator<App>() {
            @Override
            public int compare(App app, App anotherApp) {
                // Case is ignored, so "maps" sorts before "Notes"; plain compareTo would put
                // "Notes" first because 'N' is below 'm'.
                return app.getName().compareToIgnoreCase(anotherApp.getName());
            }
        });

        // The split runs after the sort so both sublists keep alphabetical order; it appends to
        // whatever the sublists already hold.
        for (App app : allApps) {
            if (app.isSystemApp()) systemApps.add(app);
            else installedApps.add(app);
        }
        Type type = new TypeToken<List<App>>() {
        }.getType();
        AppSharedPreferences.setSharedObjects(context, Keys.ALL_APPS, allApps, type);
        // The flag is set false only after the list is written, so the next Apps construction
        // loads the cache instead of starting empty.
        AppSharedPreferences.setSharedBoolean(context, Keys.SHOULD_LOAD_APPS, false);
    }
}
