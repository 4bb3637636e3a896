/*
 * Covers the start flow around ChangesReview and the update dialog. After the splash the changes
 * screen appears until its do-not-show box is ticked and the screen closed, after which the splash
 * leads straight to MainActivity; opened without the splash's intent, the screen only closes. The
 * update dialog either opens the store page or is cancelled.
 */
package py.martinsalcedo.mypersonalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.PrefsHelper;
import app.util.UpdateDialogs;

@RunWith(RobolectricTestRunner.class)
public class ChangesAndUpdateTest {
    /** The screen the splash opens once its 3 seconds are over. */
    private static Intent afterSplash() throws InterruptedException {
        // setup runs create, start and resume; the splash then moves on by a timer, which
        // Wait.until lets fire by sleeping and idling the main looper, for up to 10 seconds.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A one-element array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void changesReviewFollowsTheSplashUntilTheUserOptsOut() throws Exception {
        Intent next = afterSplash();
        assertEquals(ChangesReview.class.getName(), next.getComponent().getClassName());
        // Built with the splash's own intent, so whatever it carries reaches the screen; closing
        // then leads on to MainActivity.
        ChangesReview review = Robolectric.buildActivity(ChangesReview.class, next).setup().get();
        CheckBox doNotShow = review.findViewById(R.id.cbDoNotShowAgain);
        assertFalse(doNotShow.isChecked());
        doNotShow.setChecked(true);
        review.findViewById(R.id.btClose).performClick();
        // The tick is stored as the int 1 under DoNotShowChanges.
        assertEquals(1, (int) PrefsHelper.getInt(review, "DoNotShowChanges"));
        assertTrue(review.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());

        // With the flag stored, the splash now goes straight to MainActivity, and a fresh
        // ChangesReview shows the box already ticked.
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        ChangesReview reopened = Robolectric.buildActivity(ChangesReview.class).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.cbDoNotShowAgain)).isChecked());
    }

    @Test
    public void changesReviewOpenedWithoutTheExtraOnlyCloses() {
        // Without the splash's intent, closing stores nothing (the flag reads 0) and starts no
        // screen; Robolectric gives each test fresh preferences, so the first test's flag is not
        // seen here.
        ChangesReview review = Robolectric.buildActivity(ChangesReview.class).setup().get();
        review.findViewById(R.id.btClose).performClick();
        assertEquals(0, (int) PrefsHelper.getInt(review, "DoNotShowChanges"));
        assertTrue(review.isFinishing());
        assertNull(shadowOf(review).getNextStartedActivity());
    }

    @Test
    public void updateDialogOpensTheStorePageOrIsCancelled() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The third argument is the newer version and the fourth the installed one, as the message
        // shows.
        AlertDialog update = (AlertDialog) UpdateDialogs.buildUpdateDialog(activity, new View(activity), "1.3", "1.2");
        update.show();
        ShadowAlertDialog shown = shadowOf(update);
        assertEquals("Confirmation", shown.getTitle().toString());
        assertEquals("Your version:1.2/New version:1.3 - There is a new update", shown.getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks reach their listener through a message on the main looper, so it is
        // idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=py.martinsalcedo.mypersonalinformation",
                shadowOf(activity).getNextStartedActivity().getDataString());

        AlertDialog later = (AlertDialog) UpdateDialogs.buildUpdateDialog(activity, new View(activity), "1.3", "1.2");
        boolean[] cancelled = new boolean[1];
        later.setOnCancelListener(dialog -> cancelled[0] = true);
        later.show();
        // The negative button cancels the dialog, which fires the cancel listener and starts no
        // screen.
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
