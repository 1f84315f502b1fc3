package com.welredex.apkextractor;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import org.robolectric.RuntimeEnvironment;

/** The device that the tests and the start harness stand for: a few installed apps, each with an APK file. */
public class TestDevice {

    public static File installApp(String label, String packageName, boolean system) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        File apk = new File(application.getCacheDir(), packageName + ".apk");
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
        shadowOf(application.getPackageManager()).setApplicationIcon(packageName,
                new ColorDrawable(system ? Color.GRAY : 0xFF000000 | packageName.hashCode()));
        return apk;
    }

    /** Three user apps, in no name order, and one system app. */
    public static void installApps() throws Exception {
        installApp("zeta Notes", "com.example.notes", false);
        installApp("Beta Maps", "com.example.maps", false);
        installApp("alpha Camera", "com.example.camera", false);
        installApp("System Clock", "com.example.clock", true);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).setApplicationIcon(application.getPackageName(),
                application.getDrawable(R.mipmap.app_icon));
    }

    /** Runs the main looper while the background jobs work, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }
}
