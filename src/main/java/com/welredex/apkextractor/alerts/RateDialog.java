/*
 * Counts app launches in shared preferences and, once the count reaches
 * Keys.SHOW_DIALOG_ON_APP_LAUNCH_TIMES, asks the user to rate the app. checkRateDialog is the
 * entry point and each call counts as one launch; showRateDialog and openRateScreen are reached
 * only from it. Two preference keys carry the state: a shouldShowRateDialog flag that stops
 * everything once cleared, and the appOpenTimes counter.
 */
package com.welredex.apkextractor.alerts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.welredex.apkextractor.R;
import com.welredex.apkextractor.preferences.AppSharedPreferences;
import com.welredex.apkextractor.preferences.Keys;
import com.welredex.apkextractor.util.Utils;

public class RateDialog {

    /**
     * Each call adds one to appOpenTimes and shows the dialog when the new count is at least the
     * threshold; with a threshold of 3, calls one and two only count and call three shows it.
     * Because the check is >=, every later call also shows it until a button resets the counter or
     * clears the flag.
     */
    public static void checkRateDialog(Context context) {
        // Once Never or Rate Now has stored false, this returns before the counter is touched, so
        // it stops growing.
        if (!AppSharedPreferences.getSharedBooleanDefaultTrue(context, "shouldShowRateDialog")) {
            return;
        }
        AppSharedPreferences.setSharedInt(context, "appOpenTimes", AppSharedPreferences.getSharedInt(context, "appOpenTimes", 0) + 1);
        if (AppSharedPreferences.getSharedInt(context, "appOpenTimes", 0) >= Keys.SHOW_DIALOG_ON_APP_LAUNCH_TIMES) {
            showRateDialog(context);
        }
    }

    private static AlertDialog showRateDialog(final Context context) {
        int dialogTheme = Utils.getDialogTheme();
        final AlertDialog alertDialog = new AlertDialog.Builder(context, dialogTheme).create();
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.mipmap.app_icon);
        alertDialog.setTitle("Rate our App");
        alertDialog.setMessage("If you love our app, please take a moment to rate it in the Play Store. " +
                "Thanks for your support");
        // Never and Rate Now both clear the flag permanently; Later instead resets the counter to
        // zero, restarting the full count of launches before the next prompt.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Never", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSharedPreferences.setSharedBoolean(context, "shouldShowRateDialog", false);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSharedPreferences.setSharedBoolean(context, "shouldShowRateDialog", false);
                openRateScreen(context);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSharedPreferences.setSharedInt(context, "appOpenTimes", 0);
            }
        });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.alert_dialog_positive));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.alert_dialog_negative));
                // Unlike the other dialogs, this one also colors the neutral Later button.
                alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(context.getResources().getColor(R.color.alert_dialog_neutral));
            }
        });

        alertDialog.show();
        return alertDialog;
    }

    private static void openRateScreen(Context context) {
        String appPackageName = context.getPackageName();
        try {
            // The market scheme opens the store app's listing for this app's own package name.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // No Play Store app installed, fall back to the browser
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
