/*
 * Activity that lists the files in the user's chosen extraction folder and shares the one tapped.
 * onCreate binds the views, sets up the back header, asks for storage write permission and, unless
 * the no-ads flag is set, loads a banner. Only a granted permission leads to initData, which scans
 * the folder in a background job into savedFiles; when that job finishes, setAdapter shows the
 * list. A row tap hands its file to shareApp, which sends it with a content URI or a file URI
 * depending on the platform level.
 */
package com.welredex.apkextractor.screens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welredex.apkextractor.R;
import com.welredex.apkextractor.adapter.SavedApksAdapter;
import com.welredex.apkextractor.alerts.Toasts;
import com.welredex.apkextractor.backthread.AsyncJob;
import com.welredex.apkextractor.model.SavedFile;
import com.welredex.apkextractor.permissions.PermissionsHandler;
import com.welredex.apkextractor.preferences.AppSharedPreferences;
import com.welredex.apkextractor.preferences.Keys;

import java.io.File;
import java.util.ArrayList;

public class SavedApksScreen extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.imageViewLeft)
    ImageView imageViewLeft;
    @BindView(R.id.textViewLeft1)
    TextView textViewLeft1;
    @BindView(R.id.recyclerViewSavedApks)
    RecyclerView recyclerViewSavedApks;
    @BindView(R.id.adViewSavedApksScreen)
    AdView adViewSavedApksScreen;
    /**
     * Filled only by the background scan and then handed to the adapter; adapter row positions
     * index directly into this list.
     */
    private ArrayList<SavedFile> savedFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_apks_screen);
        // Binding must follow setContentView, since it looks up views in that content; initHeader
        // and loadAd rely on the bound fields.
        ButterKnife.bind(this);
        savedFiles = new ArrayList<>();
        initHeader();
        // The permission result arrives through a callback, so initData may run later, or not at
        // all if permission is denied.
        checkPermission();
        if (!AppSharedPreferences.getSharedBooleanDefaultFalse(this, Keys.NO_AD_PURCHASED))
            loadAd();
    }

    private void loadAd() {
        // Devices listed as test devices receive test ads for this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("39F93589CFD60C43A84C7B7B952ECE5A")
                .addTestDevice("4F60246F538B1361ACCADF7DB08A6627")
                .addTestDevice("B153897B5F14394DDC4DF400CC1BEE5A")
                .build();
        adViewSavedApksScreen.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The list is pinned above the banner only once an ad has loaded, so without an ad
                // it keeps the full height; the cast requires the list's parent to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerViewSavedApks.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ABOVE, adViewSavedApksScreen.getId());
                recyclerViewSavedApks.setLayoutParams(layoutParams);
                super.onAdLoaded();
            }
        });
        adViewSavedApksScreen.loadAd(adRequest);
    }

    private void checkPermission() {
        PermissionsHandler.handlePermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsHandler.PermissionResult() {
            @Override
            public void onResult(boolean isGranted) {
                // On denial the folder is never scanned and the list stays empty; a snackbar gives
                // the reason instead.
                if (isGranted) initData();
                else Toasts.showSnackbar(SavedApksScreen.this, getString(R.string.storage_permission_text), Toast.LENGTH_LONG);
            }
        });
    }

    private void initData() {
        AsyncJob.AsyncJobBuilder<Boolean> loadLocalApps = new AsyncJob.AsyncJobBuilder<Boolean>(this, true, "")
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        String savePath = AppSharedPreferences.getSharedString(SavedApksScreen.this, Keys.EXTRACTED_APK_DIRECTORY_PATH);
                        // No directory chosen yet, nothing to list
                        if (savePath == null) return true;
                        File directory = new File(savePath);
                        File[] files = directory.listFiles();
                        // listFiles returns null when the path is not a readable directory; the
                        // job then finishes with an empty list.
                        if (files == null) return true;
                        PackageManager packageManager = getPackageManager();
                        // Every entry is listed, including non-APK files and subdirectories; those
                        // simply end up with no icon.
                        for (File file : files) {
                            SavedFile savedFile = new SavedFile();
                            try {
                                // getPackageArchiveInfo returns null for a file it cannot parse,
                                // and getApplicationIcon looks up an installed package by name, so
                                // both failures land in the catch below and the row keeps no icon.
                                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                                Drawable drawable = packageManager.getApplicationIcon(packageInfo.packageName);
                                savedFile.setDrawable(drawable);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set outside the try so each file still gets a row even when the icon
                            // lookup failed.
                            savedFile.setFile(file);
                            savedFile.setName(file.getName());
                            savedFiles.add(savedFile);
                        }
                        return true;
                    }
                });
        loadLocalApps.doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // The adapter is created only after the scan ends, so it never sees a half-filled
                // list.
                setAdapter();
            }
        });
        loadLocalApps.create().start();
    }

    private void shareApp(final File source) {
        AsyncJob.AsyncJobBuilder<Boolean> shareApk = new AsyncJob.AsyncJobBuilder<Boolean>(this, true, getString(R.string.sharing_apk))
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
                    @Override
                    public Boolean doAsync() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.apk));
                        // The wildcard type lets any receiving app offer to take the file, and the
                        // read flag lets that app open the content URI.
                        intent.setType("*/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri;
                        // From Android N, file URIs passed to other apps throw, so a FileProvider
                        // URI is used; getUriForFile throws unless a provider with this authority
                        // is declared and its paths cover the file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(SavedApksScreen.this, getPackageName() + ".android.fileprovider", source);
                        } else {
                            uri = Uri.fromFile(source);
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(intent);
                        return true;
                    }
                });
        shareApk.doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
            @Override
            public void onResult(Boolean result) {
            }
        });
        shareApk.create().start();
    }

    private void setAdapter() {
        recyclerViewSavedApks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SavedApksAdapter savedApksAdapter = new SavedApksAdapter(this, savedFiles);
        recyclerViewSavedApks.setAdapter(savedApksAdapter);
        savedApksAdapter.setItemClickListener(new SavedApksAdapter.ItemClick() {
            @Override
            public void onRowClick(int position) {
                // The position indexes the same list that was given to the adapter, so rows and
                // files stay aligned as long as savedFiles is not changed afterwards.
                SavedFile savedFile = savedFiles.get(position);
                shareApp(savedFile.getFile());
            }

            @Override
            public void onRowLongClick(int position) {
            }
        });
    }

    private void initHeader() {
        textViewLeft1.setVisibility(View.VISIBLE);
        textViewLeft1.setText(R.string.saved_apks);
        imageViewLeft.setVisibility(View.VISIBLE);
        imageViewLeft.setImageResource(R.drawable.back_icon_selector);
        // The activity is its own click listener; onClick tells sources apart by view id.
        imageViewLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the header's back image is handled; any other id falls through and nothing happens.
        switch (view.getId()) {
            case R.id.imageViewLeft:
                onBackPressed();
                break;
        }
    }
}
