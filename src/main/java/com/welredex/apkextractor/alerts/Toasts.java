package com.welredex.apkextractor.alerts;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

public class Toasts {

    public static void showToast(Context c, String msg, int duration) {
        Toast.makeText(c, msg, duration).show();
    }

    /**
     * The context must be an Activity, otherwise the cast throws. The Snackbar anchors to the
     * activity's content view. Callers pass Toast.LENGTH_LONG (1), which Snackbar would read as a
     * 1 ms custom duration, so it is turned into Snackbar.LENGTH_LONG.
     */
    public static void showSnackbar(Context context, String msg, int duration) {
        if (duration == Toast.LENGTH_LONG) duration = Snackbar.LENGTH_LONG;
        Snackbar.make(((Activity)context).findViewById(android.R.id.content), msg, duration).show();
    }

    /**
     * LENGTH_INDEFINITE keeps the Snackbar visible until the user taps the action or it is
     * dismissed.
     */
    public static void showSnackbarAction(Context context, String msg, String actionName, View.OnClickListener onClickListener) {
        Snackbar.make(((Activity)context).findViewById(android.R.id.content), msg, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionName, onClickListener).show();
    }
}
