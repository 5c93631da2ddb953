/*
 * Robolectric tests of the update flow: a teacher signs in with a chosen installed version name,
 * the UpdateService the home asked for is run from Robolectric's started-service queue, and the
 * driver idles until shared preferences record the deployed web bundle versions. The checks then
 * read the bundle pages under FileConstant.JS_PATCH_LOCAL_FOLDER, the offer or forced-update
 * dialog, and the install intent for the downloaded APK. With 1.0 announced and 0.9 as the
 * minimum, installs of 0.9, 1.0 and 0.8 give an offer, no dialog and a forced update.
 */
package com.jaldedex.childfolio.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.SpHandler;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Updates: the teacher home offers the app version the stand-in announces and downloads its
 * APK; UpdateService deploys each web bundle newer than the one the phone has.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private final AppDriver app = new AppDriver();
    private final Application context = RuntimeEnvironment.getApplication();

    @After
    public void leaveTheApp() {
        app.close();
    }

    /** Signs in as the seeded teacher with that app version installed (the stand-in announces 1.0, at least 0.9). */
    private void signInWithInstalled(String version) {
        // Robolectric's package info for this app is changed before sign-in, so the home compares
        // the announced versions with this name.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = version;
        app.signInAsTeacher("btn_international");
    }

    /** Runs the UpdateService the home asked to start, as the system would. */
    private void runUpdateService() {
        // If the driver already runs an UpdateService, that one does the work and nothing else is
        // started.
        if (app.service(UpdateService.class) != null) return;
        Intent i;
        // Drains the started-service queue; intents for other services are taken off and dropped.
        while ((i = shadowOf(context).getNextStartedService()) != null) {
            if (UpdateService.class.getName().equals(i.getComponent().getClassName())) {
                // create then startCommand with flags 0 and start id 1 runs onCreate and
                // onStartCommand as a system start would.
                Robolectric.buildService(UpdateService.class, i).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("UpdateService was not started");
    }

    private void settleUntil(BooleanSupplier done) {
        // At most 15 idle rounds, stopping as soon as the condition holds; the assert fails the
        // test if it still does not hold after the 15th.
        for (int i = 0; i < 15 && !done.getAsBoolean(); i++) app.idle();
        assertTrue(done.getAsBoolean());
    }

    private static File bundlePage(String name) {
        return new File(FileConstant.JS_PATCH_LOCAL_FOLDER + name + "/index.html");
    }

    @Test
    public void homeDeploysNewerWebBundlesAndDownloadsTheAnnouncedApk() {
        signInWithInstalled("0.9");
        runUpdateService();
        // Both bundles must be deployed: learningstory at version 1 and community at version 2.
        settleUntil(() -> SpHandler.getInstance(context).getInteger("learningstoryVersion", 0) == 1
                && SpHandler.getInstance(context).getInteger("communityVersion", 0) == 2);
        assertTrue(bundlePage("community").isFile() && bundlePage("learningstory").isFile());

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.update_suggest), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer downloads the APK; the loop waits until some activity has been
        // started.
        settleUntil(() -> shadowOf(context).peekNextStartedActivity() != null);
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A non-empty file at the intent's path shows the downloaded APK was written.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void bundlesNoNewerThanThePhonesAreNotFetched() {
        // Community is recorded as version 2 and its page deleted, so a fetch of it would recreate
        // the file; learningstory, not recorded, still deploys to 1.
        SpHandler.getInstance(context).putInteger("communityVersion", 2);
        File old = bundlePage("community");
        old.delete();
        signInWithInstalled("1.0");
        runUpdateService();
        settleUntil(() -> SpHandler.getInstance(context).getInteger("learningstoryVersion", 0) == 1);
        // One more idle round gives a late community fetch the chance to run before the file is
        // checked.
        app.idle();
        assertFalse(old.exists());
        // Installed 1.0 matches the announced version, so no offer dialog shows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void laterPutsTheOfferOffForDays() {
        signInWithInstalled("0.9");
        // The negative button is the later choice; the app is then closed and the dialog record
        // cleared, so only a dialog from the next launch could be seen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.close();
        ShadowAlertDialog.reset();
        AppDriver next = new AppDriver();
        next.launch();
        next.close();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionBelowTheMinimumMustUpdate() {
        signInWithInstalled("0.8");
        android.support.v7.app.AlertDialog force = null;
        // Keeps the last support-library AlertDialog among all dialogs shown.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof android.support.v7.app.AlertDialog) force = (android.support.v7.app.AlertDialog) d;
        assertEquals(context.getString(R.string.update_force), ((TextView) force.findViewById(android.R.id.message)).getText().toString());
        // 0.8 is below the minimum, so the dialog cannot be dismissed: it is not cancelable and
        // has no visible negative button.
        assertFalse(shadowOf(force).isCancelable());
        Button negative = force.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(negative == null || negative.getVisibility() != android.view.View.VISIBLE);
    }
}
