/*
 * Installs TestDevice's apps before the activity exists, since its scan reads the package manager,
 * then finds the launcher class from the package's launch intent rather than naming it.
 * TestDevice.waitFor runs the main looper until the list has an adapter and rows; only then are
 * the header, the rows and the picture of the window taken.
 */
package com.welredex.apkextractor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part in starting the app (not a test): starts the launcher activity of the manifest
 * on a device with a few apps, lets it scan, prints the screen and saves it to target/home_screen.png.
 * Run with: mvn -B test -Dtest=StartHomeScreen
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHomeScreen {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        TestDevice.installApps();
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest gives this package no launcher activity, and then the next line
        // throws a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerViewApps);
        TestDevice.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);

        System.out.println("Header: " + ((TextView) activity.findViewById(R.id.textViewLeft1)).getText());
        // Only the rows the RecyclerView has attached are counted, so apps scrolled out of view
        // are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.textViewAppName)).getText()
                    + "  (" + ((TextView) row.findViewById(R.id.textViewAppPackageName)).getText() + ")");
        }
        View decor = activity.getWindow().getDecorView();
        // visible() gives the decor view a size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws if no target folder exists
        // there.
        File png = new File("target", "home_screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
