/*
 * Robolectric tests that drive HomeScreen through its views, more-menu popup, dialogs and
 * lifecycle calls. They read the results back from row text, shared preferences, started intents,
 * shown dialogs and the files in the output folder. setUp installs the apps before each test: four
 * user apps and System Clock, which appears only in the system list. Taps that start background
 * work, such as extraction, sharing, icon loads or filtering, are followed by waitFor or
 * waitForJob before any check that depends on them.
 */
package com.welredex.apkextractor;

import static com.welredex.apkextractor.TestDevice.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.welredex.apkextractor.adapter.AppsAdapter;
import com.welredex.apkextractor.preferences.Keys;
import com.welredex.apkextractor.screens.HomeScreen;
import com.welredex.apkextractor.screens.SavedApksScreen;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() throws Exception {
        installApps();
    }

    /**
     * Reads a view's text as a String; the view under the id must be a TextView or the cast fails.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Reads an extracted file from the output folder as UTF-8. The installed APKs here hold short
     * texts such as "apk of com.example.maps", so extraction is checked by comparing strings.
     */
    private static String apk(String name) throws Exception {
        return new String(Files.readAllBytes(new File(outputFolder(), name).toPath()), UTF_8);
    }

    /**
     * The right toolbar icon opens the more menu as a PopupWindow; the latest popup is asserted to
     * be showing before its ListView is returned.
     */
    private static ListView openMenu(HomeScreen home) {
        home.findViewById(R.id.imageViewRight).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    /**
     * Positions as the tests use them: 0 selects all, 1 switches between user and system apps, 2
     * opens saved APKs. The always-true waitFor follows so callers check after the tap is handled.
     */
    private static void tapMenuItem(HomeScreen home, int position) throws Exception {
        ListView menu = openMenu(home);
        menu.performItemClick(null, position, position);
        waitFor(() -> true);
    }

    @Test
    public void firstStartScansSortsCachesAndListsUserApps() throws Exception {
        HomeScreen home = startHome();

        // Sorting ignores case: "alpha" before "APK" (l before p), then "Beta", then "zeta".
        // System Clock is left out, yet the counter reads 5/5 because the scan counts all five
        // installed packages.
        assertEquals(asList("alpha Camera", "APK Saver", "Beta Maps", "zeta Notes"), rowNames(home));
        assertEquals("com.example.maps", text(row(home, "Beta Maps"), R.id.textViewAppPackageName));
        assertEquals("Scanning...  5/5", text(home, R.id.textViewLoadingApps));
        assertEquals(View.GONE, home.findViewById(R.id.linearLayoutLoading).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imageViewRight).getVisibility());
        // After the first scan the flag is cleared and the whole list, system apps included, is
        // cached as JSON for later starts.
        assertFalse(preferences().getBoolean("shouldLoadApps", true));
        assertTrue(preferences().getString("allApps", "").contains("com.example.clock"));
        // The header text takes the app's font.
        assertSame(ResourcesCompat.getFont(home, R.font.cabin),
                ((TextView) home.findViewById(R.id.textViewLeft1)).getTypeface());
    }

    @Test
    public void laterStartReadsTheCachedListSplitIntoUserAndSystemApps() throws Exception {
        startHome();
        // Removing Maps after the cache is written shows that the second screen lists from the
        // cache: Maps still appears and the loading panel stays hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.maps");

        HomeScreen later = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.linearLayoutLoading).getVisibility());
        waitFor(() -> rowNames(later).size() == 4);
        assertTrue(rowNames(later).contains("Beta Maps"));

        // Menu row 1 switches to the system part of the cached list, which holds only the clock.
        tapMenuItem(later, 1);
        waitFor(() -> rowNames(later).equals(asList("System Clock")));
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndCountsSelectionInTheFilteredList() throws Exception {
        HomeScreen home = startHome();
        SearchView search = home.findViewById(R.id.searchView);

        // "ETA" matches "Beta Maps" and "zeta Notes" once case is ignored; "alpha Camera" and "APK
        // Saver" hold no "eta". The empty query brings all four rows back.
        search.setQuery("ETA", false);
        waitFor(() -> rowNames(home).equals(asList("Beta Maps", "zeta Notes")));
        search.setQuery("", false);
        waitFor(() -> rowNames(home).size() == 4);

        // The count reads checked rows over shown rows: 1 / 4 before filtering, then 1 / 1 once
        // "maps" leaves only the checked row.
        row(home, "Beta Maps").performLongClick();
        waitFor(() -> text(home, R.id.textViewSelectCount).equals("1 / 4"));
        search.setQuery("maps", false);
        waitFor(() -> text(home, R.id.textViewSelectCount).equals("1 / 1"));
    }

    @Test
    public void aRowRefilledBeforeItsIconLoadsKeepsItsOwnAppsIcon() throws Exception {
        HomeScreen home = startHome();
        SearchView search = home.findViewById(R.id.searchView);
        ArrayList<Runnable> iconJobs = new ArrayList<>();
        // From here AsyncTask jobs go into the list instead of running, so the test decides the
        // order in which they finish.
        ShadowPausedAsyncTask.overrideExecutor(iconJobs::add);

        // Filtering to one app and then another fills the single shown row twice, queuing a job
        // for zeta Notes and a later one for Beta Maps.
        search.setQuery("zeta", false);
        waitFor(() -> rowNames(home).equals(asList("zeta Notes")));
        search.setQuery("maps", false);
        waitFor(() -> rowNames(home).equals(asList("Beta Maps")));
        // The later job finishes first.
        iconJobs.remove(iconJobs.size() - 1).run();
        waitFor(() -> true);
        ImageView icon = row(home, "Beta Maps").findViewById(R.id.imageViewAppIcon);
        Drawable own = icon.getDrawable();
        assertNotNull(own);
        // The older zeta Notes job finishes last, and the row must still hold the very same Beta
        // Maps Drawable object.
        for (Runnable job : iconJobs) job.run();
        waitFor(() -> true);
        assertSame(own, icon.getDrawable());
    }

    @Test
    public void aLoadingRowIsSkippedWhenSelectingAllCountingAndSearching() throws Exception {
        HomeScreen home = startHome();
        // Appending null to the adapter data adds a row that is still loading. Select all checks
        // the four apps but not that row, which still counts as shown, giving 4 / 5; filtering to
        // "maps" drops it, giving 1 / 1.
        RecyclerView list = home.findViewById(R.id.recyclerViewApps);
        ((AppsAdapter) list.getAdapter()).getData().add(null);

        tapMenuItem(home, 0);
        assertEquals("4 / 5", text(home, R.id.textViewSelectCount));
        ((SearchView) home.findViewById(R.id.searchView)).setQuery("maps", false);
        waitFor(() -> text(home, R.id.textViewSelectCount).equals("1 / 1"));
    }

    @Test
    public void tappingARowCopiesItsApkIntoTheOutputFolder() throws Exception {
        grantPermissions();
        HomeScreen home = startHome();

        row(home, "Beta Maps").performClick();
        // A row tap extracts at once, and a progress dialog is up while the job copies.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitForJob();

        assertEquals("apk of com.example.maps", apk("Beta Maps.apk"));
        // The success snackbar names the output folder path.
        assertEquals("APKs extracted to " + outputFolder(), snackbarText(home));

        // The output folder is gone and a file stands in its place, so the copy fails.
        FileUtils.deleteDirectory(outputFolder());
        assertTrue(outputFolder().createNewFile());
        row(home, "zeta Notes").performClick();
        waitForJob();
        assertEquals("Not all APKs could be extracted to " + outputFolder(), snackbarText(home));
    }

    @Test
    public void fileNameFormatJoinsTheChosenPartsAndRefusesNamesLeadingOutOfTheFolder() throws Exception {
        // An app whose name starts with "../" checks that a name cannot place the file outside the
        // output folder.
        installApp("../Escape", "com.example.escape", false);
        grantPermissions();
        // With all four parts on, they are joined by "_" in this order: app name, package name,
        // version code, version number. For Maps this gives "Beta
        // Maps_com.example.maps_7_2.1.apk".
        preferences().edit().putBoolean("fileFormatPackageName", true).putBoolean("fileFormatVersionCode", true)
                .putBoolean("fileFormatVersionNumber", true).commit();
        HomeScreen home = startHome();

        row(home, "Beta Maps").performClick();
        waitForJob();
        assertEquals("apk of com.example.maps", apk("Beta Maps_com.example.maps_7_2.1.apk"));

        // Without the first two parts the name is "7_2.1.apk"; with no part at all it is only the
        // extension, ".apk".
        preferences().edit().putBoolean("fileFormatAppName", false).putBoolean("fileFormatPackageName", false).commit();
        row(home, "Beta Maps").performClick();
        waitForJob();
        assertTrue(new File(outputFolder(), "7_2.1.apk").exists());

        preferences().edit().putBoolean("fileFormatVersionCode", false).putBoolean("fileFormatVersionNumber", false).commit();
        row(home, "Beta Maps").performClick();
        waitForJob();
        assertTrue(new File(outputFolder(), ".apk").exists());

        preferences().edit().putBoolean("fileFormatAppName", true).commit();
        row(home, "../Escape").performClick();
        waitForJob();
        // Nothing lands in the parent folder, and the output folder still holds only the three
        // files written above.
        assertFalse(new File(outputFolder().getParentFile(), "Escape.apk").exists());
        assertEquals(3, outputFolder().list().length);
    }

    @Test
    public void shareIconExtractsTheApkAndSharesItsContentUri() throws Exception {
        grantPermissions();
        HomeScreen home = startHome();

        // The share icon extracts the APK in the background first, so the test waits for a started
        // activity. The send intent carries one content URI from the app's file provider, and
        // reading it returns the APK's bytes.
        row(home, "Beta Maps").findViewById(R.id.imageViewShare).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("com.welredex.apkextractor.android.fileprovider", uris.get(0).getAuthority());
        assertEquals("apk of com.example.maps", read(uris.get(0)));
    }

    @Test
    public void infoIconOpensTheAppDetailsScreen() throws Exception {
        grantPermissions();
        HomeScreen home = startHome();

        // The details screen starts at once, so its intent is read right after the tap with no
        // wait.
        row(home, "Beta Maps").findViewById(R.id.imageViewInfo).performClick();

        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.maps", details.getDataString());
    }

    @Test
    public void selectModeTogglesRowsCountsSelectsAllAndBackClears() throws Exception {
        HomeScreen home = startHome();
        View footer = home.findViewById(R.id.linearLayoutActionButtonsSelectedApps);
        RadioButton selectAll = home.findViewById(R.id.radioButtonSelectAll);

        // A long press swaps the toolbar for the select bar with that row checked; after that a
        // tap toggles a row instead of extracting it.
        row(home, "Beta Maps").performLongClick();
        waitFor(() -> true);
        assertEquals(View.GONE, home.findViewById(R.id.customToolbar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.relativeLayoutSelectMode).getVisibility());
        assertEquals("1 / 4", text(home, R.id.textViewSelectCount));
        row(home, "zeta Notes").performClick();
        assertEquals("2 / 4", text(home, R.id.textViewSelectCount));
        row(home, "zeta Notes").performClick();
        assertEquals("1 / 4", text(home, R.id.textViewSelectCount));
        assertEquals(View.VISIBLE, footer.getVisibility());

        // Select all checks every row when some are unchecked and unchecks all when all are
        // checked. With none checked the header reads "Select apps" and the action footer hides.
        home.findViewById(R.id.linearLayoutSelectAll).performClick();
        assertEquals("4 / 4", text(home, R.id.textViewSelectCount));
        assertTrue(selectAll.isChecked());
        home.findViewById(R.id.linearLayoutSelectAll).performClick();
        assertEquals("Select apps", text(home, R.id.textViewSelectCount));
        assertEquals(View.GONE, footer.getVisibility());

        row(home, "alpha Camera").performClick();
        // Back in select mode leaves select mode and clears the checks without finishing the
        // screen. The alpha Camera check is gone, so a new long press counts 1 / 4.
        home.onBackPressed();
        waitFor(() -> true);
        assertFalse(home.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.customToolbar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.relativeLayoutSelectMode).getVisibility());
        assertEquals(View.GONE, footer.getVisibility());
        row(home, "Beta Maps").performLongClick();
        assertEquals("1 / 4", text(home, R.id.textViewSelectCount));
    }

    @Test
    public void footerIconsSaveAndShareTheCheckedApps() throws Exception {
        grantPermissions();
        HomeScreen home = startHome();
        row(home, "Beta Maps").performLongClick();
        waitFor(() -> true);
        row(home, "zeta Notes").performClick();

        // Saving writes the APK of each checked app and starts no activity; sharing then sends
        // both files in one multi-item intent.
        home.findViewById(R.id.imageViewSaveSelectedApps).performClick();
        waitForJob();
        assertEquals("apk of com.example.maps", apk("Beta Maps.apk"));
        assertEquals("apk of com.example.notes", apk("zeta Notes.apk"));
        assertNull(shadowOf(home).peekNextStartedActivity());

        home.findViewById(R.id.imageViewShareSelectedApps).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void moreMenuSelectsAllSwitchesUserAndSystemAppsAndOpensSavedApks() throws Exception {
        grantPermissions();
        HomeScreen home = startHome();
        ListView menu = openMenu(home);
        // The menu has three rows, and row 1 is labelled with the list it would switch to.
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("Show system apps", text(menu.getAdapter().getView(1, null, menu), R.id.textView));

        menu.performItemClick(null, 1, 1);
        waitFor(() -> rowNames(home).equals(asList("System Clock")));
        menu = openMenu(home);
        assertEquals("Show user apps", text(menu.getAdapter().getView(1, null, menu), R.id.textView));
        menu.performItemClick(null, 1, 1);
        waitFor(() -> rowNames(home).size() == 4);

        tapMenuItem(home, 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.relativeLayoutSelectMode).getVisibility());
        assertEquals("4 / 4", text(home, R.id.textViewSelectCount));

        tapMenuItem(home, 2);
        assertEquals(SavedApksScreen.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStoragePermissionShowsTheSnackbarAndWritesNothing() throws Exception {
        HomeScreen home = startHome();
        // The first permission asked on start is location, and refusing it still leaves the list
        // working. Storage is asked only when a row is tapped. After that is refused, the looper
        // is moved one second ahead before the snackbar is read, and no file is written.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, answerPermissions(home, false));

        row(home, "Beta Maps").performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerPermissions(home, false));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(home.getString(R.string.storage_permission_text), snackbarText(home));
        assertEquals(0, outputFolder().list().length);
    }
    @Test
    public void rateDialogShowsFromTheFifthStartUntilAnswered() throws Exception {
        grantPermissions();
        // The counter rises on each start and the dialog shows once it reaches five: 3 becomes 4
        // with no dialog, then 5 with the dialog. The neutral button resets the counter to 0.
        preferences().edit().putInt("appOpenTimes", 3).commit();
        startHome();
        assertNull(ShadowDialog.getLatestDialog());

        startHome();
        rateDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> preferences().getInt("appOpenTimes", -1) == 0);

        preferences().edit().putInt("appOpenTimes", 4).commit();
        startHome();
        // The negative button turns the dialog off for good: the next start shows no new dialog
        // and leaves the counter at 5.
        rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !preferences().getBoolean("shouldShowRateDialog", true));
        Dialog never = ShadowDialog.getLatestDialog();
        startHome();
        assertSame(never, ShadowDialog.getLatestDialog());
        assertEquals(5, preferences().getInt("appOpenTimes", -1));

        preferences().edit().putBoolean("shouldShowRateDialog", true).commit();
        HomeScreen home = startHome();
        // The positive button opens the app's store page by market link and also turns the dialog
        // off.
        rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.welredex.apkextractor", shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(preferences().getBoolean("shouldShowRateDialog", true));
    }

    private static AlertDialog rateDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void storeClearsTheNoAdsFlagAndANoAdsPurchaseSetsItSoAdsAreSkipped() throws Exception {
        preferences().edit().putBoolean(Keys.NO_AD_PURCHASED, true).commit();
        HomeScreen paid = startHome();
        // With the flag set at start, neither the banner listener nor the full-screen ad is set
        // up.
        assertNull(ReflectionHelpers.getField(paid.findViewById(R.id.adViewHomeScreen), "adListener"));
        assertNull(ReflectionHelpers.getField(paid, "interstitialAd"));
        // Once connected, the store finds no purchase.
        assertFalse(preferences().getBoolean(Keys.NO_AD_PURCHASED, true));

        HomeScreen home = startHome();
        AdView adView = home.findViewById(R.id.adViewHomeScreen);
        View content = home.findViewById(R.id.coordinatorLayoutContentContainer);
        // The content sits above the banner only once an ad has loaded: its ABOVE rule is 0 before
        // onAdLoaded and the AdView's id after.
        assertEquals(0, ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRule(RelativeLayout.ABOVE));
        ((AdListener) ReflectionHelpers.getField(adView, "adListener")).onAdLoaded();
        assertEquals(adView.getId(), ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRule(RelativeLayout.ABOVE));

        // Only a purchase of the no-ads SKU sets the flag, and any other SKU leaves it false.
        // After the no-ads purchase the screen ends up destroyed.
        home.onPurchasesUpdated(BillingClient.BillingResponse.OK, asList(new Purchase("another.sku")));
        assertFalse(preferences().getBoolean(Keys.NO_AD_PURCHASED, false));
        home.onPurchasesUpdated(BillingClient.BillingResponse.OK, asList(new Purchase(Keys.NO_ADS_SKU_ID)));
        assertTrue(preferences().getBoolean(Keys.NO_AD_PURCHASED, false));
        waitFor(home::isDestroyed);
    }
}
