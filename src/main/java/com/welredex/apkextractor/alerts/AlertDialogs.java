/*
 * Builds and shows themed dialogs: a file-name-format picker whose four checkboxes are loaded from
 * and saved back to shared preferences, a generic two-button dialog driven by caller-supplied text
 * and listeners, and indeterminate progress dialogs. Each AlertDialog takes its theme from
 * Utils.getDialogTheme(), is shown at once, and is returned so the caller can dismiss it. Button
 * text colors are set in an OnShowListener because the buttons exist only once the dialog is
 * shown.
 */
package com.welredex.apkextractor.alerts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welredex.apkextractor.R;
import com.welredex.apkextractor.preferences.AppSharedPreferences;
import com.welredex.apkextractor.util.Utils;

public class AlertDialogs {

    /**
     * Shows the picker with setCancelable(false), so it closes only through Cancel or OK; Cancel's
     * empty listener just lets the dialog dismiss, leaving all four stored flags unchanged.
     */
    public static AlertDialog showCustomAlertDialog(final Context context) {
        int dialogTheme = Utils.getDialogTheme();
        final AlertDialog alertDialog = new AlertDialog.Builder(context, dialogTheme).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(context.getString(R.string.apk_file_format));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Current choices are read before inflating so the boxes open on the last saved state; on
        // a fresh install only the app name is checked, since it alone defaults to true.
        boolean defaultAppName = AppSharedPreferences.getSharedBooleanDefaultTrue(context, "fileFormatAppName");
        boolean defaultPackageName = AppSharedPreferences.getSharedBooleanDefaultFalse(context, "fileFormatPackageName");
        boolean defaultVersionCode = AppSharedPreferences.getSharedBooleanDefaultFalse(context, "fileFormatVersionCode");
        boolean defaultVersionNumber = AppSharedPreferences.getSharedBooleanDefaultFalse(context, "fileFormatVersionNumber");
        View view = LayoutInflater.from(context).inflate(R.layout.file_name_format_dialog, null);
        final CheckBox checkBoxAppName = view.findViewById(R.id.checkBoxAppName);
        final CheckBox checkBoxPackageName = view.findViewById(R.id.checkBoxPackageName);
        final CheckBox checkBoxVersionCode = view.findViewById(R.id.checkBoxVersionCode);
        final CheckBox checkBoxVersionNumber = view.findViewById(R.id.checkBoxVersionNumber);
        checkBoxAppName.setChecked(defaultAppName);
        checkBoxPackageName.setChecked(defaultPackageName);
        checkBoxVersionCode.setChecked(defaultVersionCode);
        checkBoxVersionNumber.setChecked(defaultVersionNumber);

        // The app name is always part of the file name, so keep it checked
        checkBoxAppName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forcing the box back on undoes any uncheck; when the box is already checked the
                // call changes nothing, so the listener does not fire again and there is no loop.
                checkBoxAppName.setChecked(true);
            }
        });

        alertDialog.setView(view);

        // OK writes all four flags from the boxes' current state, so every key is stored on each
        // save, including the app-name flag, which is always true here.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                AppSharedPreferences.setSharedBoolean(context, "fileFormatAppName", checkBoxAppName.isChecked());
                AppSharedPreferences.setSharedBoolean(context, "fileFormatPackageName", checkBoxPackageName.isChecked());
                AppSharedPreferences.setSharedBoolean(context, "fileFormatVersionCode", checkBoxVersionCode.isChecked());
                AppSharedPreferences.setSharedBoolean(context, "fileFormatVersionNumber", checkBoxVersionNumber.isChecked());
            }
        });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns null before the dialog is shown, which is why the colors are
                // set here and not right after setButton.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.alert_dialog_positive));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.alert_dialog_negative));
            }
        });

        alertDialog.show();
        return alertDialog;
    }

    /**
     * The caller's listeners run on click and the dialog then dismisses itself, so a null listener
     * just closes it. The cancelableTouchOutside flag goes to setCancelable, so false means only
     * the buttons can close the dialog.
     */
    public static AlertDialog showAlertDialog(final Context context, String title, String msg, String positiveBtnString, String negativeButtonString,
                                       boolean cancelableTouchOutside, DialogInterface.OnClickListener myPositiveBtnClickListener, DialogInterface.OnClickListener myNegativeBtnClickListener) {
        int dialogTheme = Utils.getDialogTheme();
        final AlertDialog alertDialog = new AlertDialog.Builder(context, dialogTheme).create();

        alertDialog.setCancelable(cancelableTouchOutside);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonString, myNegativeBtnClickListener);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveBtnString, myPositiveBtnClickListener);

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.alert_dialog_positive));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.alert_dialog_negative));
            }
        });

        alertDialog.show();
        return alertDialog;
    }

    /**
     * Shows an indeterminate progress dialog at once and returns it; the caller must dismiss it
     * when the work ends.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String msg) {
        return ProgressDialog.show(context, title, msg, true);
    }

    /**
     * The returned dialog is already on screen, exactly as with showProgressDialog.
     */
    public static ProgressDialog getProgressDialog(Context context, String title, String msg) {
        return ProgressDialog.show(context, title, msg, true);
    }
}
