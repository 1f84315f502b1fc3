/*
 * Robolectric tests of SettingsScreen. They cover the version and folder rows, choosing an output
 * folder through the directory chooser library, and opening the saved APKs screen. They also cover
 * the file name format dialog, whose stored choices change the name HomeScreen later gives an
 * extracted APK. setUp installs the test apps and grants permissions before each test.
 */
package com.welredex.apkextractor;

import static com.welredex.apkextractor.TestDevice.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;
import com.welredex.apkextractor.preferences.Keys;
import com.welredex.apkextractor.screens.HomeScreen;
import com.welredex.apkextractor.screens.SavedApksScreen;
import com.welredex.apkextractor.slidingmenu.SettingsScreen;
import java.io.File;
import java.nio.file.Files;
import net.rdrei.android.dirchooser.DirectoryChooserActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Before
    public void setUp() throws Exception {
        installApps();
        grantPermissions();
    }

    private static String text(SettingsScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionAndFolderStoresAChosenFolderAndOpensSavedApks() throws Exception {
        preferences().edit().putString(Keys.EXTRACTED_APK_DIRECTORY_PATH, "/storage/Apks").commit();
        SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        assertEquals("(Version 1.0)", text(screen, R.id.textViewVersion));
        // The path row shows the stored preference unchanged.
        assertEquals("/storage/Apks", text(screen, R.id.textViewPath));

        screen.findViewById(R.id.linearLayoutApksPath).performClick();
        // Tapping the path row starts the chooser for a result. Building the chooser from that
        // same intent shows its main fragment, so the intent carries what the library needs.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DirectoryChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        DirectoryChooserActivity chooserScreen =
                Robolectric.buildActivity(DirectoryChooserActivity.class, chooser.intent).setup().get();
        assertNotNull(chooserScreen.getFragmentManager().findFragmentById(net.rdrei.android.dirchooser.R.id.main));

        // The chooser's result is delivered by hand; the screen both shows the chosen path and
        // stores it in preferences.
        shadowOf(screen).receiveResult(chooser.intent, DirectoryChooserActivity.RESULT_CODE_DIR_SELECTED,
                new Intent().putExtra(DirectoryChooserActivity.RESULT_SELECTED_DIR, "/storage/Chosen"));
        assertEquals("/storage/Chosen", text(screen, R.id.textViewPath));
        assertEquals("/storage/Chosen", preferences().getString(Keys.EXTRACTED_APK_DIRECTORY_PATH, null));

        // The saved APKs row opens SavedApksScreen.
        screen.findViewById(R.id.linearLayoutSavedApks).performClick();
        assertEquals(SavedApksScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the format dialog from its settings row and returns the latest dialog shown.
     */
    private static AlertDialog openFormatDialog(SettingsScreen screen) {
        screen.findViewById(R.id.linearLayoutFileFormat).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fileNameFormatDialogKeepsAppNameCancelKeepsOkStoresForLaterExtractions() throws Exception {
        SettingsScreen screen = Robolectric.buildActivity(SettingsScreen.class).setup().get();
        AlertDialog dialog = openFormatDialog(screen);
        CheckBox appName = dialog.findViewById(R.id.checkBoxAppName);
        // Clicking App name leaves it checked, so the app name stays part of the file name.
        appName.performClick();
        assertTrue(appName.isChecked());
        dialog.findViewById(R.id.checkBoxPackageName).performClick();
        // Cancel drops the package name change: nothing is stored, and the reopened dialog shows
        // the box unchecked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(preferences().contains(Keys.FILE_FORMAT_PACKAGE_NAME));

        AlertDialog again = openFormatDialog(screen);
        CheckBox packageName = again.findViewById(R.id.checkBoxPackageName);
        assertFalse(packageName.isChecked());
        packageName.performClick();
        // OK stores the choice, and the test waits until the preference is written.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> preferences().getBoolean(Keys.FILE_FORMAT_PACKAGE_NAME, false));

        HomeScreen home = startHome();
        row(home, "Beta Maps").performClick();
        waitForJob();
        // With app name and package name on, the two are joined by "_", giving "Beta
        // Maps_com.example.maps.apk".
        File apk = new File(outputFolder(), "Beta Maps_com.example.maps.apk");
        assertEquals("apk of com.example.maps", new String(Files.readAllBytes(apk.toPath()), UTF_8));
    }
}
