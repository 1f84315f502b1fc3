/*
 * Lists the installed apps and copies their APK files into an output folder that can be
 * configured, and can hand those copies to a share chooser. onCreate connects to billing, resolves
 * the output directory, and builds the sliding menu, toolbar and popup menu. It then either scans
 * installed packages in the background or builds the list at once, depending on a stored flag. A
 * row click extracts one app; a long press, or the popup's first item, enters select mode, where
 * the footer buttons extract or share every selected app. A stored "noAdPurchased" flag, kept in
 * step with billing results, decides whether the banner and interstitial ads are requested.
 */
package com.welredex.apkextractor.screens;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.welredex.apkextractor.R;
import com.welredex.apkextractor.adapter.AppsAdapter;
import com.welredex.apkextractor.adapter.CustomPopupAdapter;
import com.welredex.apkextractor.alerts.RateDialog;
import com.welredex.apkextractor.alerts.Toasts;
import com.welredex.apkextractor.backthread.AsyncJob;
import com.welredex.apkextractor.base.BaseActivity;
import com.welredex.apkextractor.customviews.CustomTextView;
import com.welredex.apkextractor.customviews.CustomToolbar;
import com.welredex.apkextractor.data.Apps;
import com.welredex.apkextractor.model.App;
import com.welredex.apkextractor.model.CustomPopupItem;
import com.welredex.apkextractor.permissions.PermissionsHandler;
import com.welredex.apkextractor.preferences.AppSharedPreferences;
import com.welredex.apkextractor.slidingmenu.CustomSlidingMenu;
import com.welredex.apkextractor.util.Utils;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Main list screen. onClick handles the select-mode controls, and onPurchasesUpdated receives
 * billing results because this activity is registered as the billing listener.
 */
public class HomeScreen extends BaseActivity implements View.OnClickListener, PurchasesUpdatedListener {
  /**
   * Set to the activity itself in onCreate, so anonymous listeners and background jobs can pass it
   * where a Context is needed.
   */
  private Context context;

  @BindView(R.id.customToolbar)
  CustomToolbar customToolbar;

  @BindView(R.id.coordinatorLayoutContentContainer)
  CoordinatorLayout coordinatorLayoutContentContainer;

  // Loading screen
  @BindView(R.id.linearLayoutLoading)
  LinearLayout linearLayoutLoading;

  @BindView(R.id.circleProgress)
  CircleProgress circleProgress;

  @BindView(R.id.textViewLoadingApps)
  CustomTextView textViewLoadingApps;

  // Sliding Menu
  private CustomSlidingMenu slidingMenu;

  @BindView(R.id.recyclerViewApps)
  FastScrollRecyclerView recyclerViewApps;

  @BindView(R.id.searchView)
  SearchView searchView;

  @BindView(R.id.adViewHomeScreen)
  AdView adViewHomeScreen;

  // Select Mode
  @BindView(R.id.relativeLayoutSelectMode)
  RelativeLayout relativeLayoutSelectMode;

  @BindView(R.id.textViewSelectCount)
  CustomTextView textViewSelectCount;

  @BindView(R.id.linearLayoutSelectAll)
  LinearLayout linearLayoutSelectAll;

  @BindView(R.id.radioButtonSelectAll)
  RadioButton radioButtonSelectAll;

  // Footer
  @BindView(R.id.linearLayoutActionButtonsSelectedApps)
  LinearLayout linearLayoutActionButtonsSelectedApps;

  @BindView(R.id.imageViewBack)
  ImageView imageViewBack;

  @BindView(R.id.imageViewShareSelectedApps)
  ImageView imageViewShareSelectedApps;

  @BindView(R.id.imageViewSaveSelectedApps)
  ImageView imageViewSaveSelectedApps;

  /**
   * isSelectMode decides which header toggleHeader shows and whether search updates the count, and
   * onBackPressed clears it. isSystemAppsActive records which list the adapter holds and is
   * flipped by popup item 1.
   */
  private boolean isSelectMode = false, isSystemAppsActive = false;

  /**
   * Filled by loadApps through getAllApps; setAdapter and the popup then read the installed and
   * system subsets from it.
   */
  private Apps apps;
  /**
   * Null until setAdapter runs, so every handler that uses it relies on the list having been shown
   * first.
   */
  private AppsAdapter appsAdapter;
  private CustomPowerMenu customPowerMenu;

  private BillingClient billingClient;

  private InterstitialAd interstitialAd;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_screen);
    context = this;
    ButterKnife.bind(this);

    // Billing setup answers in a callback, so the ad checks below read the flag value stored on an
    // earlier run; a purchase found now takes effect on the next onCreate.
    startBillingClient();

    apps = new Apps(context);
    // Runs before any extraction can start, because extractApks builds every destination path from
    // the stored directory value.
    setPath();

    initSlidingMenu();
    initAppsRecyclerView();
    initHeader();
    setApps();

    // Ads are requested only when no purchase has been recorded; the flag defaults to false, so a
    // fresh install shows ads.
    if (!AppSharedPreferences.getSharedBooleanDefaultFalse(HomeScreen.this, "noAdPurchased")) {
      loadAd();
    }

    RateDialog.checkRateDialog(context);

    checkPermission();

    if (!AppSharedPreferences.getSharedBooleanDefaultFalse(HomeScreen.this, "noAdPurchased")) {
      loadInterstitialAd();
    }
  }

  private void checkPermission() {
    PermissionsHandler.handlePermission(HomeScreen.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, null);
  }

  /**
   * Builds a new interstitial and shows it as soon as it loads, so one appears per onCreate,
   * including the rebuild that recreate triggers. The added device IDs make those devices receive
   * test ads.
   */
  private void loadInterstitialAd() {
    interstitialAd = new InterstitialAd(HomeScreen.this);
    interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

    AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("39F93589CFD60C43A84C7B7B952ECE5A")
            .addTestDevice("4F60246F538B1361ACCADF7DB08A6627")
            .addTestDevice("B153897B5F14394DDC4DF400CC1BEE5A")
            .build();

    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        interstitialAd.show();
        super.onAdLoaded();
      }
    });

    interstitialAd.loadAd(adRequest);
  }

  /**
   * Requests the banner. If it loads, the content container is moved above it with
   * RelativeLayout.ABOVE so the list ends at the ad instead of running under it. The cast assumes
   * the container's parent is a RelativeLayout. On failure the layout is left as it was.
   */
  private void loadAd() {

    AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("39F93589CFD60C43A84C7B7B952ECE5A")
            .addTestDevice("4F60246F538B1361ACCADF7DB08A6627")
            .addTestDevice("B153897B5F14394DDC4DF400CC1BEE5A")
            .build();

    adViewHomeScreen.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coordinatorLayoutContentContainer.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, adViewHomeScreen.getId());
        coordinatorLayoutContentContainer.setLayoutParams(params);
        super.onAdLoaded();
      }

      @Override
      public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
      }
    });
    adViewHomeScreen.loadAd(adRequest);
  }

  /**
   * Uses the stored output directory if there is one. Otherwise it builds a default under the
   * external storage root and saves it, so extractApks reads the same value. The directory is
   * created if missing, and the result of mkdirs is not checked.
   */
  private void setPath() {
    String path = AppSharedPreferences.getSharedString(context, "extractedApkDirectoryPath");

    if (path == null) {
      path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Samplesoft/"
              + getString(R.string.application_name) + "/Apks";
      AppSharedPreferences.setSharedString(context, "extractedApkDirectoryPath", path);
    }

    File directory = new File(path);
    if (!directory.exists()) {
      directory.mkdirs();
    }
  }

  private void initAppsRecyclerView() {
    recyclerViewApps.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
  }

  /**
   * The listener passed here serves the menu's purchase entry: it closes the menu, then starts the
   * no-ads billing flow.
   */
  private void initSlidingMenu() {
    slidingMenu = new CustomSlidingMenu(context, true, true, true, true, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        slidingMenu.getSlidingMenu().toggle(true);
        startNoAdsPurchase();
      }
    });
  }

  /**
   * initPopupMenu must run first, because the right toolbar button's listener shows
   * customPowerMenu.
   */
  private void initHeader() {
    // Init popup menu
    initPopupMenu();

    // Normal header
    customToolbar.initHeaderImages(R.drawable.sliding_menu_icon_selector, null,
            R.drawable.more_icon_selector, null, null);
    customToolbar.initHeaderText(null, getString(R.string.app_name), null, null, null);
    customToolbar.setHeaderImageListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        slidingMenu.getSlidingMenu().toggle(true);
      }
    }, null, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        customPowerMenu.showAsDropDown(view, 0, 0);
      }
    }, null, null);

    // Select Mode
    imageViewBack.setOnClickListener(this);
    imageViewSaveSelectedApps.setOnClickListener(this);
    imageViewShareSelectedApps.setOnClickListener(this);
    linearLayoutSelectAll.setOnClickListener(this);
    // The radio button only displays state. Taps go to linearLayoutSelectAll, whose onClick case
    // flips it, so select-all has a single handler.
    radioButtonSelectAll.setOnClickListener(null);
    radioButtonSelectAll.setClickable(false);
  }

  /**
   * Builds the overflow menu with three entries at positions 0 to 2. The second entry's title is
   * chosen from isSystemAppsActive when the menu is built, and is changed in place after each
   * switch.
   */
  private void initPopupMenu() {
    int width = (int) Utils.dpToPx(180, context);
    CustomPopupAdapter customPopupAdapter = new CustomPopupAdapter();

    customPowerMenu = new CustomPowerMenu.Builder<>(context, customPopupAdapter)
            .addItem(new CustomPopupItem(null, getString(R.string.select_all)))
            .addItem(new CustomPopupItem(null, getString(isSystemAppsActive ? R.string.show_user_apps : R.string.show_system_apps)))
            .addItem(new CustomPopupItem(null, getString(R.string.saved_apks_1)))
            .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
            .setMenuRadius(10f)
            .setMenuShadow(10f)
            .setWidth(width)
            .setDivider(new ColorDrawable(context.getResources().getColor(R.color.light_grey)))
            .setDividerHeight((int) Utils.dpToPx(1, context))
            .setOnMenuItemClickListener(new OnMenuItemClickListener<CustomPopupItem>() {
              @Override
              public void onItemClick(int position, CustomPopupItem item) {
                // Select all: enters select mode, marks every row, sets the footer and radio
                // button, and refreshes the count text.
                if (position == 0) {
                  // Select All
                  isSelectMode = true;
                  toggleHeader();
                  appsAdapter.toggleSelectAll(true);
                  appsAdapter.toggleSelectMode(isSelectMode);
                  radioButtonSelectAll.setChecked(true);
                  updateSelectCount();
                  linearLayoutActionButtonsSelectedApps.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                  // Handle system apps
                  customPowerMenu.getAdapter().notifyDataSetChanged();
                  // Loads the list opposite to the current one, then flips the flag and retitles
                  // the entry. Starting from false, the adapter gets the system apps, the flag
                  // becomes true, and the entry then offers the user apps.
                  appsAdapter.refresh(isSystemAppsActive ? apps.getInstalledApps() : apps.getSystemApps());
                  isSystemAppsActive = !isSystemAppsActive;
                  item.setTitle(getString(isSystemAppsActive ? R.string.show_user_apps : R.string.show_system_apps));
                } else if (position == 2) {
                  // Show Saved Apks
                  startActivity(new Intent(context, SavedApksScreen.class));
                } else if (position == 3) {
                  startNoAdsPurchase();
                }

                // Every branch falls through to here, so the menu closes after any choice.
                customPowerMenu.dismiss();
              }
            })
            .build();
  }

  /**
   * Shows "selected / visible". With 3 of 10 rows selected the text is "3 / 10" and the footer
   * shows; with 0 selected, a prompt replaces the count and the footer hides. getItemCount
   * reflects the current filter, so the total changes with search.
   */
  public void updateSelectCount() {
    int selectedCount = appsAdapter.getSelectedAppsCount();
    String text = selectedCount + " / " + appsAdapter.getItemCount();

    if (selectedCount > 0) {
      textViewSelectCount.setText(text);
      linearLayoutActionButtonsSelectedApps.setVisibility(View.VISIBLE);
    } else {
      textViewSelectCount.setText(getString(R.string.select_apps));
      linearLayoutActionButtonsSelectedApps.setVisibility(View.GONE);
    }

    // The radio button is checked only when the selected count equals the visible count. With an
    // empty filtered list, 0 equals 0, so it shows checked.
    radioButtonSelectAll.setChecked(selectedCount == appsAdapter.getItemCount());
  }

  /**
   * Shows either the normal toolbar or the select-mode header, never both, depending on
   * isSelectMode.
   */
  private void toggleHeader() {
    if (isSelectMode) {
      customToolbar.setVisibility(View.GONE);
      relativeLayoutSelectMode.setVisibility(View.VISIBLE);
    } else {
      customToolbar.setVisibility(View.VISIBLE);
      relativeLayoutSelectMode.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the keyboard and moves focus to the list, so the search view does not hold focus when
   * the screen opens.
   */
  private void clearFocus() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (null != imm) {
      imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    recyclerViewApps.requestFocus();
  }

  /**
   * "shouldLoadApps" defaults to true and is not written in this class, so the scan runs unless
   * something else has cleared it.
   */
  private void setApps() {
    if (AppSharedPreferences.getSharedBooleanDefaultTrue(context, "shouldLoadApps")) {
      loadApps();
    } else {
      setAdapter();
    }
  }

  /**
   * Hides the popup button and the list and shows the loading view until the scan ends. setAdapter
   * reverses all three.
   */
  private void loadApps() {
    customToolbar.getImageViewRight().setVisibility(View.GONE);
    linearLayoutLoading.setVisibility(View.VISIBLE);
    coordinatorLayoutContentContainer.setVisibility(View.GONE);

    new AsyncJob.AsyncJobBuilder<Boolean>(context, false, "")
            .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
              @Override
              public Boolean doAsync() {
                // Passing 0 as the flags argument asks for the basic ApplicationInfo of every
                // installed package.
                List<ApplicationInfo> packages =
                        getPackageManager().getInstalledApplications(0);

                final int totalSize = packages.size();
                for (ApplicationInfo packageInfo : packages) {
                  String appName = packageInfo.loadLabel(getPackageManager()).toString();
                  String packageName = packageInfo.packageName;
                  String sourceDirectory = packageInfo.publicSourceDir;
                  // Updated system apps count as system apps too
                  boolean isSystemApp = (packageInfo.flags
                          & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;

                  App app = new App(appName, packageName, sourceDirectory, isSystemApp);
                  // Each scanned app is appended to the shared list that apps owns, so the
                  // progress runnables below read its size as it grows.
                  apps.getAllApps().add(app);

                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      // Float division keeps the fraction before scaling. For example, 50 of 200
                      // gives 0.25 × 100 = 25, and 1 of 3 gives 33 after the int cast. The
                      // runnable runs later and reads the current size, which may already be
                      // larger than when it was posted.
                      circleProgress.setProgress((int) (((float) apps.getAllApps().size() / totalSize) * 100));
                      String text = "Scanning...  " + apps.getAllApps().size() + "/" + totalSize;
                      textViewLoadingApps.setText(text);
                    }
                  });
                }

                // Sorting happens once, after every app has been added and before setAdapter reads
                // the lists.
                apps.sortApps(context);
                return true;
              }
            })
            .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
              @Override
              public void onResult(Boolean result) {
                // Runs after the background work has finished, so it builds the adapter from the
                // full, sorted lists.
                setAdapter();
              }
            }).create().start();
  }

  /**
   * Copies each given app's APK into the output directory on a background job with a progress
   * dialog. It returns only the files that were copied, and then optionally shares them.
   */
  private void extractApks(final ArrayList<App> apps, final boolean shareAfterExtracting) {
    new AsyncJob.AsyncJobBuilder<ArrayList<File>>(context, true, getString(R.string.extracting_apks))
            .doInBackground(new AsyncJob.AsyncAction<ArrayList<File>>() {
              @Override
              public ArrayList<File> doAsync() {
                ArrayList<File> extractedApks = new ArrayList<>();
                for (int i = 0; i < apps.size(); i++) {
                  App app = apps.get(i);

                  File sourceFile = new File(app.getSourceDirectory());
                  String fileName = "";

                  PackageManager packageManager = getPackageManager();

                  // The format flags are read again for every app. The app name is on by default
                  // and the other parts are off, so a default name is just the label, such as
                  // "Notes.apk".
                  boolean setAppNameFormat = AppSharedPreferences.getSharedBooleanDefaultTrue(context, "fileFormatAppName");
                  boolean setPackageName = AppSharedPreferences.getSharedBooleanDefaultFalse(context, "fileFormatPackageName");
                  boolean setVersionCode = AppSharedPreferences.getSharedBooleanDefaultFalse(context, "fileFormatVersionCode");
                  boolean setVersionName = AppSharedPreferences.getSharedBooleanDefaultFalse(context, "fileFormatVersionNumber");

                  if (setAppNameFormat) {
                    fileName = fileName + app.getName();
                  }

                  // Each part after the first is joined with "_". For example, app name plus
                  // package plus version code gives "Notes_com.example.notes_12.apk".
                  if (setPackageName) {
                    if (fileName.length() == 0) {
                      fileName = fileName + app.getPackageName();
                    } else {
                      fileName = fileName + "_" + app.getPackageName();
                    }
                  }

                  // If getPackageInfo throws, this part is left out of the name and the other
                  // parts are kept.
                  if (setVersionCode) {
                    try {
                      if (fileName.length() == 0) {
                        fileName = fileName + packageManager.getPackageInfo(app.getPackageName(), 0).versionCode;
                      } else {
                        fileName = fileName + "_" + packageManager.getPackageInfo(app.getPackageName(), 0).versionCode;
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }

                  if (setVersionName) {
                    try {
                      if (fileName.length() == 0) {
                        fileName = fileName + packageManager.getPackageInfo(app.getPackageName(), 0).versionName;
                      } else {
                        fileName = fileName + "_" + packageManager.getPackageInfo(app.getPackageName(), 0).versionName;
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }

                  // If every format flag is off, fileName stays empty and the file is written as
                  // ".apk" in the directory.
                  String directoryPath = AppSharedPreferences.getSharedString(context, "extractedApkDirectoryPath") + "/";
                  String path = directoryPath + fileName + ".apk";

                  File destinationFile = new File(path);

                  try {
                    // The file name is built from the app label and package data, so it may hold
                    // "/" or ".." parts. Any name that resolves outside the output directory is
                    // skipped and left out of the returned list, like a copy that fails.
                    if (!isInsideDirectory(new File(directoryPath), destinationFile)) {
                      continue;
                    }
                    // FileUtils.copyFile replaces any existing file of the same name, so
                    // extracting the same app twice overwrites the earlier copy.
                    FileUtils.copyFile(sourceFile, destinationFile);
                    extractedApks.add(destinationFile);
                  } catch (IOException e) {
                    e.printStackTrace();
                  }
                }

                return extractedApks;
              }
            })
            .doWhenFinished(new AsyncJob.AsyncResultAction<ArrayList<File>>() {
              @Override
              public void onResult(ArrayList<File> extractedApks) {
                // The message tells whether every app given was copied.
                Toasts.showSnackbar(context, getString(extractedApks.size() == apps.size()
                        ? R.string.apks_extracted_to_path : R.string.apks_not_extracted_to_path)
                        + AppSharedPreferences.getSharedString(context, "extractedApkDirectoryPath"),
                        Snackbar.LENGTH_LONG);

                // Only the copied files are shared. If 3 of 4 apps are copied, the chooser gets 3
                // files even though the failure message was shown.
                if (shareAfterExtracting) {
                  shareApps(extractedApks);
                }
              }
            }).create().start();
  }

  /**
   * Canonical paths resolve "." and ".." parts and symbolic links before the prefix test. A
   * separator is appended to the base, so a base of "/x/Apks" does not match "/x/ApksOld/a.apk".
   * The check can throw IOException, which the caller catches like a failed copy.
   */
  private static boolean isInsideDirectory(File directory, File file) throws IOException {
    String base = directory.getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    return file.getCanonicalPath().startsWith(base);
  }

  /**
   * Sends all given files in one ACTION_SEND_MULTIPLE intent with a wildcard MIME type. The
   * read-grant flag lets the receiving app open the content URIs.
   */
  private void shareApps(final ArrayList<File> extractedApks) {
    new AsyncJob.AsyncJobBuilder<Boolean>(context, true, getString(R.string.sharing_apks))
            .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
              @Override
              public Boolean doAsync() {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.apks));
                shareIntent.setType("*/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                ArrayList<Uri> uriArrayList = new ArrayList<>();
                for (File file : extractedApks) {
                  Uri uri;
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context,
                            getPackageName() + ".android.fileprovider",
                            file);
                  } else {
                    uri = Uri.fromFile(file);
                  }

                  uriArrayList.add(uri);
                }

                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
                startActivity(shareIntent);
                return true;
              }
            })
            .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
              @Override
              public void onResult(Boolean result) {
              }
            }).create().start();
  }

  /**
   * Asks for storage write permission, then extracts the single app and shares it. If permission
   * is refused, it shows a snackbar and does nothing else.
   */
  public void extractAndShareApp(final App app) {
    PermissionsHandler.handlePermission(HomeScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new PermissionsHandler.PermissionResult() {
              @Override
              public void onResult(boolean hasPermission) {
                if (hasPermission) {
                  startExtractApp(app, true);
                } else {
                  Toasts.showSnackbar(context, getString(R.string.storage_permission_text), Toast.LENGTH_LONG);
                }
              }
            });
  }

  /**
   * Wraps one app in a list so single and batch extraction share the same path through
   * extractApks.
   */
  public void startExtractApp(App app, final boolean shareAfterExtracting) {
    ArrayList<App> extractApp = new ArrayList<>();
    extractApp.add(app);
    extractApks(extractApp, shareAfterExtracting);
  }

  /**
   * Reverses loadApps' loading state and builds the adapter from the installed apps list.
   */
  private void setAdapter() {
    customToolbar.getImageViewRight().setVisibility(View.VISIBLE);
    linearLayoutLoading.setVisibility(View.GONE);
    coordinatorLayoutContentContainer.setVisibility(View.VISIBLE);

    appsAdapter = new AppsAdapter(context, apps.getInstalledApps());
    appsAdapter.setItemClickListener(new AppsAdapter.ItemClick() {
      @Override
      public void onRowClick(final int position) {
        PermissionsHandler.handlePermission(HomeScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionsHandler.PermissionResult() {
                  @Override
                  public void onResult(boolean hasPermission) {
                    if (hasPermission) {
                      // The position is looked up in the adapter's current data when permission is
                      // granted, so it is read after the permission dialog and not at click time.
                      startExtractApp(appsAdapter.getData().get(position), false);
                    } else {
                      Toasts.showSnackbar(context, getString(R.string.storage_permission_text), Toast.LENGTH_LONG);
                    }
                  }
                });
      }

      @Override
      public void onRowLongClick(int position) {
        // A long press only switches on select mode and does not select the pressed row, so the
        // footer stays hidden until updateSelectCount finds a selection.
        isSelectMode = true;
        toggleHeader();
        appsAdapter.toggleSelectMode(isSelectMode);
      }
    });
    recyclerViewApps.setAdapter(appsAdapter);

    //Setup search view
    clearFocus();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String s) {
        if (isSelectMode) updateSelectCount();
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String s) {
        // Filtering finishes later, so the count is taken once the filtered list is shown.
        appsAdapter.getFilter().filter(s, new Filter.FilterListener() {
          @Override
          public void onFilterComplete(int count) {
            if (isSelectMode)
              updateSelectCount();
          }
        });
        // Returning true marks the text change as handled by the filter started above.
        return true;
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back closes the sliding menu first. Otherwise it leaves select mode, clearing every
    // selection and hiding the footer. Only when neither applies does it fall back to the default
    // behavior.
    if (slidingMenu.getSlidingMenu().isMenuShowing()) {
      slidingMenu.getSlidingMenu().toggle(true);
    } else if (isSelectMode) {
      isSelectMode = false;

      toggleHeader();
      appsAdapter.toggleSelectAll(false);
      appsAdapter.toggleSelectMode(isSelectMode);
      linearLayoutActionButtonsSelectedApps.setVisibility(View.GONE);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Public read access to the select-mode state for code outside this activity.
   */
  public boolean isSelectMode() {
    return isSelectMode;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imageViewBack:
        onBackPressed();
        break;

      case R.id.linearLayoutSelectAll:
        // The radio button is flipped first, and its new state is then applied to every row, so a
        // second tap clears the selection again.
        radioButtonSelectAll.setChecked(!radioButtonSelectAll.isChecked());
        appsAdapter.toggleSelectAll(radioButtonSelectAll.isChecked());
        appsAdapter.notifyDataSetChanged();
        updateSelectCount();
        break;

      case R.id.imageViewShareSelectedApps:
        shareSelectedApps();
        break;

      case R.id.imageViewSaveSelectedApps:
        saveSelectedApps();
        break;
    }
  }

  /**
   * Extracts the selected apps and shares them once storage permission is granted. It differs from
   * saveSelectedApps only in the share flag.
   */
  private void shareSelectedApps() {
    PermissionsHandler.handlePermission(HomeScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new PermissionsHandler.PermissionResult() {
              @Override
              public void onResult(boolean hasPermission) {
                if (hasPermission) {
                  extractApks(appsAdapter.getSelectedApps(), true);
                } else {
                  Toasts.showSnackbar(context, getString(R.string.storage_permission_text), Toast.LENGTH_LONG);
                }
              }
            });
  }

  /**
   * Extracts the selected apps into the output directory without sharing, once storage permission
   * is granted.
   */
  private void saveSelectedApps() {
    PermissionsHandler.handlePermission(HomeScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new PermissionsHandler.PermissionResult() {
              @Override
              public void onResult(boolean hasPermission) {
                if (hasPermission) {
                  extractApks(appsAdapter.getSelectedApps(), false);
                } else {
                  Toasts.showSnackbar(context, getString(R.string.storage_permission_text), Toast.LENGTH_LONG);
                }
              }
            });
  }

  /**
   * Registers this activity as the purchases listener, so completed purchases arrive in
   * onPurchasesUpdated. Existing purchases are checked only after a successful setup, and a
   * disconnect is ignored.
   */
  private void startBillingClient() {
    billingClient = BillingClient.newBuilder(HomeScreen.this).setListener(HomeScreen.this).build();
    billingClient.startConnection(new BillingClientStateListener() {
      @Override
      public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
        if (billingResponseCode == BillingClient.BillingResponse.OK) {
          checkExistingPurchase();
        }
      }

      @Override
      public void onBillingServiceDisconnected() {
      }
    });
  }

  /**
   * Any in-app purchase found sets the no-ads flag. A null or empty list clears it, so a purchase
   * that is no longer returned turns ads back on in later runs.
   */
  private void checkExistingPurchase() {
    List<Purchase> purchasesList = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
    if (purchasesList != null && purchasesList.size() > 0) {
      AppSharedPreferences.setSharedBoolean(context, "noAdPurchased", true);
    } else {
      AppSharedPreferences.setSharedBoolean(HomeScreen.this, "noAdPurchased", false);
    }
  }

  /**
   * The flow starts only when the client is connected. Otherwise the tap does nothing and shows no
   * message.
   */
  private void startNoAdsPurchase() {
    if (billingClient.isReady()) {
      BillingFlowParams params = BillingFlowParams.newBuilder()
              .setSku("com.reignbits.apk.extractor.no.ads")
              .setType(BillingClient.SkuType.INAPP)
              .build();
      billingClient.launchBillingFlow(HomeScreen.this, params);
    }
  }

  /**
   * Only the first purchase in the list is compared with the no-ads product. On a match, the flag
   * is saved and recreate rebuilds the activity, so onCreate skips both ad requests.
   */
  @Override
  public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
    if (responseCode == BillingClient.BillingResponse.OK && purchases != null && purchases.size() > 0) {
      if (purchases.get(0).getSku().equals("com.reignbits.apk.extractor.no.ads")) {
        AppSharedPreferences.setSharedBoolean(HomeScreen.this, "noAdPurchased", true);
        recreate();
      }
    }
  }
}
