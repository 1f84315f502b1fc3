/*
 * Settings Activity that shows the app version and the folder chosen for extracted APKs, and opens
 * a folder chooser, the saved-APKs list and a file-format dialog. onCreate binds the views, fills
 * the header, version and path, attaches the row listeners, and loads a banner unless
 * "noAdPurchased" is set. The path field is the shared state: setData reads it from preferences,
 * openApksPathScreen passes it to the chooser as the starting folder, and onActivityResult writes
 * each new choice to both the field and preferences. Opening the chooser first goes through a
 * write-storage permission check.
 */
package com.welredex.apkextractor.slidingmenu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welredex.apkextractor.R;
import com.welredex.apkextractor.alerts.AlertDialogs;
import com.welredex.apkextractor.alerts.Toasts;
import com.welredex.apkextractor.customviews.CustomTextView;
import com.welredex.apkextractor.permissions.PermissionsHandler;
import com.welredex.apkextractor.preferences.AppSharedPreferences;
import com.welredex.apkextractor.preferences.Keys;
import com.welredex.apkextractor.screens.SavedApksScreen;

import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import net.rdrei.android.dirchooser.DirectoryChooserConfig;

public class SettingsScreen extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.textViewLeft1) TextView textViewLeft1;
    @BindView(R.id.imageViewLeft) ImageView imageViewLeft;
    @BindView(R.id.linearLayoutApksPath) LinearLayout linearLayoutApksPath;
    @BindView(R.id.linearLayoutSavedApks) LinearLayout linearLayoutSavedApks;
    @BindView(R.id.linearLayoutFileFormat) LinearLayout linearLayoutFileFormat;
    @BindView(R.id.textViewVersion) CustomTextView textViewVersion;
    @BindView(R.id.textViewPath) CustomTextView textViewPath;
    @BindView(R.id.adViewSettingsScreen) AdView adViewSettingsScreen;
    /**
     * Holds the value of "extractedApkDirectoryPath" from preferences, which setData allows to be
     * null, and is replaced after each folder selection.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        // Must follow setContentView and come before initHeader, setData and setListener, all of
        // which use the bound fields.
        ButterKnife.bind(this);
        initHeader();
        setData();
        setListener();

        if(!AppSharedPreferences.getSharedBooleanDefaultFalse(this, "noAdPurchased"))
        {
            loadAd();
        }
    }

    private void loadAd()
    {
        // Requests from the listed test devices receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("39F93589CFD60C43A84C7B7B952ECE5A")
                .addTestDevice("4F60246F538B1361ACCADF7DB08A6627")
                .addTestDevice("B153897B5F14394DDC4DF400CC1BEE5A")
                .build();

        adViewSettingsScreen.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout.LayoutParams layoutParamsVersion =
                        (RelativeLayout.LayoutParams) textViewVersion.getLayoutParams();
                // Passing 0 clears the ALIGN_PARENT_BOTTOM rule so it does not compete with ABOVE;
                // the version label then sits just above the loaded banner instead of under it.
                // The cast requires a RelativeLayout parent.
                layoutParamsVersion.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParamsVersion.addRule(RelativeLayout.ABOVE, adViewSettingsScreen.getId());
                textViewVersion.setLayoutParams(layoutParamsVersion);
                super.onAdLoaded();
            }
        });

        adViewSettingsScreen.loadAd(adRequest);
    }

    private void setListener()
    {
        // The three rows send their taps to onClick, which tells them apart by id.
        linearLayoutApksPath.setOnClickListener(this);
        linearLayoutSavedApks.setOnClickListener(this);
        linearLayoutFileFormat.setOnClickListener(this);
    }

    private void setData()
    {
        // Built as "(" + version label + " " + versionName + ")"; for example, a label "Version"
        // and versionName "1.2" produce "(Version 1.2)".
        String versionString = "(" + getResources().getString(R.string.version) + " ";

        try {
            // Flags of 0 request only the basic package info, which already includes versionName.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionString += version + ")";

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        textViewVersion.setText(versionString);

        path = AppSharedPreferences.getSharedString(this, "extractedApkDirectoryPath");
        // When nothing is stored, the path view keeps the text from its layout.
        if(path != null)
        {
            textViewPath.setText(path);
        }

    }

    private void initHeader()
    {
        textViewLeft1.setVisibility(View.VISIBLE);
        textViewLeft1.setText(R.string.settings_text);
        imageViewLeft.setVisibility(View.VISIBLE);
        imageViewLeft.setImageResource(R.drawable.back_icon_selector);
        imageViewLeft.setOnClickListener(this);
    }

    private void openSavedApksScreen()
    {
        startActivity(new Intent(this, SavedApksScreen.class));
    }

    private void openApksPathScreen()
    {
        final Intent chooserIntent = new Intent(this, DirectoryChooserActivity.class);
        // The chooser starts at the current path, offers a new folder named after the app, and
        // lets the user edit that name.
        final DirectoryChooserConfig config = DirectoryChooserConfig.builder()
                .newDirectoryName(getString(R.string.application_name))
                .initialDirectory(path)
                .allowNewDirectoryNameModification(true)
                .build();

        chooserIntent.putExtra(DirectoryChooserActivity.EXTRA_CONFIG, config);
        // The selection comes back in onActivityResult, which matches it by
        // Keys.DIRECTORY_REQUEST_CODE.
        startActivityForResult(chooserIntent, Keys.DIRECTORY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and a chooser closed without a selection leave both path and the
        // stored preference unchanged.
        if (requestCode == Keys.DIRECTORY_REQUEST_CODE) {
            if(resultCode == DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED){
                // Updating the field makes the next chooser start at the new folder, and the
                // stored preference lets setData show it the next time the screen opens.
                path = data.getStringExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR);
                AppSharedPreferences.setSharedString(this, "extractedApkDirectoryPath", path);
                textViewPath.setText(path);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId)
        {
            case R.id.imageViewLeft:
                onBackPressed();
                break;

            case R.id.linearLayoutApksPath:

                // The chooser opens only when PermissionsHandler reports that write storage access
                // was granted; otherwise the storage_permission_text message goes to
                // Toasts.showSnackbar.
                PermissionsHandler.handlePermission(SettingsScreen.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsHandler.PermissionResult() {
                            @Override
                            public void onResult(boolean granted) {
                                if(granted)
                                {
                                    openApksPathScreen();
                                }

                                else
                                {
                                    Toasts.showSnackbar(SettingsScreen.this,
                                            getString(R.string.storage_permission_text),
                                            Toast.LENGTH_LONG);
                                }
                            }
                        });
                break;

            case R.id.linearLayoutSavedApks:
                openSavedApksScreen();
                break;

            case R.id.linearLayoutFileFormat:
                // The dialog's contents and the choices it stores are defined in AlertDialogs.
                AlertDialogs.showCustomAlertDialog(SettingsScreen.this);
                break;
        }
    }
}
