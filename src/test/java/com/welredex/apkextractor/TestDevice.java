/*
 * Fakes a device through Robolectric's shadows so that the tests and the start harness see the
 * same apps. installApp writes a small file in the cache folder and registers a package whose
 * sourceDir points to it, so code that copies an APK finds real bytes. The reading helpers look in
 * whichever of two app lists the activity has. Every wait goes through waitFor, which both
 * advances the main looper and sleeps so that background threads can finish.
 */
package com.welredex.apkextractor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.welredex.apkextractor.preferences.Keys;
import com.welredex.apkextractor.screens.HomeScreen;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import org.apache.commons.io.IOUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The device that the tests and the start harness stand for: a few installed apps, each with an APK file. */
public class TestDevice {

    public static void installApp(String label, String packageName, boolean system) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        File apk = new File(application.getCacheDir(), packageName + ".apk");
        // Every fake APK holds the text "apk of " plus its package, e.g. "apk of
        // com.example.maps", so a copy can be checked by content with read.
        Files.write(apk.toPath(), ("apk of " + packageName).getBytes(UTF_8));
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 7;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(application.getPackageManager()).installPackage(info);
        // System apps are gray; a user app's color ORs full alpha into its package hash, so a hash
        // of 0x00123456 becomes the opaque 0xFF123456, and a package always gets the same color.
        shadowOf(application.getPackageManager()).setApplicationIcon(packageName,
                new ColorDrawable(system ? Color.GRAY : 0xFF000000 | packageName.hashCode()));
    }

    /** Three user apps, in no name order, and one system app. */
    public static void installApps() throws Exception {
        // FileProvider keeps its roots in a static cache, which would outlive each test's storage folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Mixed case makes the orders differ: a plain String sort gives Beta, alpha, zeta because
        // uppercase letters sort first, while ignoring case gives alpha, Beta, zeta.
        installApp("zeta Notes", "com.example.notes", false);
        installApp("Beta Maps", "com.example.maps", false);
        installApp("alpha Camera", "com.example.camera", false);
        installApp("System Clock", "com.example.clock", true);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setApplicationIcon(application.getPackageName(),
                application.getDrawable(R.mipmap.app_icon));
    }

    /** Starts HomeScreen as the launcher does and waits for its list of apps. */
    public static HomeScreen startHome() throws Exception {
        // setup() runs the activity through create, start and resume; the wait ends at the first
        // bound row, not when every installed app is shown.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        waitFor(() -> !rowNames(home).isEmpty());
        return home;
    }

    public static List<String> rowNames(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewApps);
        // Falls back to the saved-APK list when the activity has no app list; with neither, list
        // stays null and the loop throws.
        if (list == null) list = activity.findViewById(R.id.recyclerViewSavedApks);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewAppName)).getText().toString());
        }
        return names;
    }

    public static View row(Activity activity, String name) throws Exception {
        // Row names and children are read in the same getChildAt order, so a name's index is its
        // child's index; with a duplicate name the first row wins.
        waitFor(() -> rowNames(activity).contains(name));
        RecyclerView list = activity.findViewById(R.id.recyclerViewApps);
        if (list == null) list = activity.findViewById(R.id.recyclerViewSavedApks);
        return list.getChildAt(rowNames(activity).indexOf(name));
    }

    public static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        // Null while no snackbar is on screen, since its text view is then not found.
        return text == null ? null : text.getText().toString();
    }

    /** Grants storage, and location so that no request is left open at start. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Answers the open permission request as the system's dialog would, and returns what it asked for. */
    public static String answerPermissions(Activity activity, boolean granted) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every name in the request gets the same result, and only names[0] is returned, so a
        // two-permission request reports just its first.
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names[0];
    }

    public static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    public static File outputFolder() {
        // If the folder key was never stored, getString gives null and new File(null) throws a
        // NullPointerException.
        return new File(preferences().getString(Keys.EXTRACTED_APK_DIRECTORY_PATH, null));
    }

    /** Waits until the progress dialog of the last background job is gone. */
    public static void waitForJob() throws Exception {
        // Only the latest dialog counts; if none was ever shown, getLatestDialog gives null and
        // the condition throws out of waitFor.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    public static String read(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return IOUtils.toString(in, UTF_8);
        }
    }

    /** Runs the main looper while the background jobs work, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 1000 rounds: each advances the looper clock by 10 ms, running the tasks then
        // due, then sleeps 10 ms of real time for background threads, so a timeout comes after
        // about 10 s of each.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }
}
