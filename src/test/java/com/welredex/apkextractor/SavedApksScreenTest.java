/*
 * Robolectric test of SavedApksScreen. It fills an output folder with one real APK of this app and
 * one text file, then checks three things: the screen lists both files, shows an icon only for the
 * installed app's APK, and shares a tapped file through a content URI. It also checks that the
 * back icon closes the screen.
 */
package com.welredex.apkextractor;

import static com.welredex.apkextractor.TestDevice.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import com.welredex.apkextractor.preferences.Keys;
import com.welredex.apkextractor.screens.SavedApksScreen;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedApksScreenTest {

    private static ImageView icon(SavedApksScreen screen, String name) throws Exception {
        return row(screen, name).findViewById(R.id.imageViewAppIcon);
    }

    @Test
    public void listsTheOutputFolderWithInstalledAppsIconsAndSharesATappedFile() throws Exception {
        installApps();
        grantPermissions();
        File folder = new File(Environment.getExternalStorageDirectory(), "Apks");
        folder.mkdirs();
        // The screen finds its folder through this preference, so the preference is set before the
        // activity starts.
        preferences().edit().putString(Keys.EXTRACTED_APK_DIRECTORY_PATH, folder.getPath()).commit();
        // A real APK of this app, which is installed, and a file that is no APK.
        Files.copy(Paths.get("target/aapt/resources.ap_"), new File(folder, "own.apk").toPath());
        Files.write(new File(folder, "notes.txt").toPath(), "notes".getBytes(UTF_8));

        SavedApksScreen screen = Robolectric.buildActivity(SavedApksScreen.class).setup().get();
        // Files are listed in the background, so the test waits for both rows. They are compared
        // as a set, so row order is not checked.
        waitFor(() -> rowNames(screen).size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("own.apk", "notes.txt")), new HashSet<>(rowNames(screen)));
        assertNotNull(icon(screen, "own.apk").getDrawable());
        // Only the APK whose app is installed gets an icon; the text file's row stays without one.
        assertNull(icon(screen, "notes.txt").getDrawable());

        // Tapping a file shares that one file with ACTION_SEND, and reading its URI back yields
        // the file's contents.
        row(screen, "notes.txt").performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("notes", read((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)));

        screen.findViewById(R.id.imageViewLeft).performClick();
        assertTrue(screen.isFinishing());
    }
}
