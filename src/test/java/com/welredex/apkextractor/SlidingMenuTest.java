/*
 * Robolectric tests of the sliding menu on HomeScreen and of the privacy policy screen. The menu
 * opens from the left toolbar icon, closes on back before the screen would close, and each row
 * starts its own intent. Another test destroys a HomeScreen and checks that the garbage collector
 * can free it, so nothing the menu holds keeps the activity alive.
 */
package com.welredex.apkextractor;

import static com.welredex.apkextractor.TestDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import com.welredex.apkextractor.preferences.Keys;
import com.welredex.apkextractor.screens.HomeScreen;
import com.welredex.apkextractor.slidingmenu.PrivacyPolicyScreen;
import com.welredex.apkextractor.slidingmenu.SettingsScreen;
import java.lang.ref.WeakReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {
    /**
     * The web page of the store listing, opened by the rate row when no app handles the market
     * link.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.welredex.apkextractor";

    /**
     * Taps a menu row and returns the next started intent, or null when the tap started none.
     */
    private static Intent tap(HomeScreen home, int row) {
        home.findViewById(row).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void menuOpensClosesOnBackFirstAndStartsEachRow() throws Exception {
        installApps();
        grantPermissions();
        HomeScreen home = startHome();
        View invite = home.findViewById(R.id.relativeLayoutInvite);

        home.findViewById(R.id.imageViewLeft).performClick();
        // The invite row is shown only while the menu is open, so its visibility is the open
        // check.
        assertTrue(invite.isShown());
        // The first back closes the menu, and the screen stays open.
        home.onBackPressed();
        assertFalse(invite.isShown());
        assertFalse(home.isFinishing());
        home.findViewById(R.id.imageViewLeft).performClick();

        // Invite wraps a text share in a chooser titled "Invite friends", and the shared text ends
        // with the store page address.
        Intent chooser = tap(home, R.id.relativeLayoutInvite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));

        assertEquals("market://details?id=com.welredex.apkextractor", tap(home, R.id.relativeLayoutRate).getDataString());
        // Where nothing handles market:// links, the web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A browser is registered for the web page only. With activity checks on, the market link
        // finds no handler and the rate row falls back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        assertEquals(STORE_PAGE, tap(home, R.id.relativeLayoutRate).getDataString());
        // Checks are turned off again so the later rows can start activities that have no
        // registered handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        assertEquals(PrivacyPolicyScreen.class.getName(),
                tap(home, R.id.relativeLayoutPrivacyPolicy).getComponent().getClassName());
        assertEquals(SettingsScreen.class.getName(), tap(home, R.id.relativeLayoutSettings).getComponent().getClassName());

        // No ads closes the menu and starts the purchase flow, which the store stand-in answers unpaid.
        assertNull(tap(home, R.id.relativeLayoutNoAds));
        waitFor(() -> true);
        assertFalse(invite.isShown());
        assertFalse(preferences().getBoolean(Keys.NO_AD_PURCHASED, false));
    }

    /**
     * Destroys the screen only after rows appear, so its list work has already started. Only a
     * weak reference is returned, so the test itself keeps nothing alive.
     */
    private static WeakReference<HomeScreen> startAndDestroyHome() throws Exception {
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = controller.get();
        waitFor(() -> !rowNames(home).isEmpty());
        controller.pause().stop().destroy();
        return new WeakReference<>(home);
    }

    @Test
    public void aDestroyedHomeScreenIsNotKeptByItsMenu() throws Exception {
        installApps();
        grantPermissions();
        WeakReference<HomeScreen> destroyed = startAndDestroyHome();
        waitFor(() -> true);

        // Up to 50 collection requests with 20 ms pauses, about one second in all, because
        // System.gc is only a request.
        for (int i = 0; i < 50 && destroyed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(destroyed.get());
    }

    @Test
    public void privacyPolicyScreenShowsTheBundledPageAndItsBackIconCloses() throws Exception {
        PrivacyPolicyScreen screen = Robolectric.buildActivity(PrivacyPolicyScreen.class).setup().get();

        WebView webView = screen.findViewById(R.id.webView);
        // The page loads from the bundled asset, and opening the asset shows that the file is
        // packaged.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        screen.getAssets().open("privacy_policy.html").close();

        // The back icon finishes the screen.
        screen.findViewById(R.id.imageViewLeft).performClick();
        assertTrue(screen.isFinishing());
    }
}
