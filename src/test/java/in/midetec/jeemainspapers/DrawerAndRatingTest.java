/*
 * Robolectric tests of HomeActivity's drawer entries, the rating dialog and exiting through back
 * presses. Each test clears the cache, launches through AppDriver and waits for the list before
 * acting. Drawer entries are fired through the navigation menu and then awaited as destinations.
 * Outgoing intents are taken from the shadow activity and unwrapped from their chooser.
 */
package in.midetec.jeemainspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndRatingTest {
    /**
     * Set by start(), which each test calls directly or through rate() before using the activity.
     */
    private HomeActivity activity;

    @Before
    public void clearCache() throws InterruptedException {
        AppDriver.clearCache();
    }

    private void start() throws Exception {
        activity = AppDriver.launch();
        // Waiting until the list view exists ensures the paper list screen has built its views.
        AppDriver.waitUntil(() -> AppDriver.list(activity) != null);
    }

    private void openFromDrawer(int item) throws InterruptedException {
        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        // The menu item id is also the id of the destination it leads to, so the wait below
        // compares the destination with the item.
        navigationView.getMenu().performIdentifierAction(item, 0);
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == item);
    }

    private Intent chosen(String action) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT, and that intent's action is checked
        // separately.
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void feedbackHidesTheDrawerAndOffersAnEmailOrLater() throws Exception {
        start();
        openFromDrawer(R.id.feedbackFragment);
        // The feedback screen removes the navigation view entirely (GONE), unlike a closed drawer.
        assertEquals(View.GONE, activity.findViewById(R.id.navigationView).getVisibility());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive choice starts an email through a SENDTO chooser; idling the looper lets the
        // work of the click run before the intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mailto:feedback@mail.example", chosen(Intent.ACTION_SENDTO).getDataString());

        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog's negative choice leads back to the paper list, where the navigation
        // view is no longer GONE.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.paperListFragment);
        assertNotEquals(View.GONE, activity.findViewById(R.id.navigationView).getVisibility());
    }

    @Test
    public void shareOffersTheAppsLink() throws Exception {
        start();
        openFromDrawer(R.id.shareFragment);
        // The share chooser wraps a SEND intent whose text carries the app's link.
        assertEquals("Check out JEE Main Solved Paper on https://link.example/share",
                chosen(Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The dialog shows on every tenth request; the list screen makes the tenth the next one. */
    private RatingDialog rate(float stars) throws Exception {
        // commit() writes synchronously, so the seeded count is stored before start() launches the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingDialog", Context.MODE_PRIVATE)
                .edit().putInt("session_count", 10).commit();
        start();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The stars are set directly on the dialog's rating bar. Because the negative button is
        // INVISIBLE, Submit is the only way forward.
        dialog.<RatingBar>findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar).setRating(stars);
        assertEquals("Submit", dialog.getPositiveButtonTextView().getText().toString());
        assertEquals(View.INVISIBLE, dialog.getNegativeButtonTextView().getVisibility());
        dialog.getPositiveButtonTextView().performClick();
        return dialog;
    }

    @Test
    public void aRatingThatClearsTheThresholdOpensTheStore() throws Exception {
        // Five stars clears the threshold: a VIEW intent opens the store listing and the dialog
        // closes.
        RatingDialog dialog = rate(5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=in.midetec.jeemainspapers", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRatingBelowTheThresholdThanksTheUser() throws Exception {
        // Two stars falls below the threshold: a thank-you toast appears, no activity is started,
        // and the dialog closes.
        RatingDialog dialog = rate(2);
        assertEquals("Thank You for Rating:)", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void upOpensTheDrawerAndBackExitsOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        start();
        // on the top-level list, up opens the drawer
        assertTrue(activity.onSupportNavigateUp());

        // A first back press on the list only warns with a toast.
        activity.onBackPressed();
        assertEquals("Press back again to Exit", ShadowToast.getTextOfLatestToast());
        // Sleeping past two seconds makes the next press count as a first press again, so it warns
        // instead of exiting.
        Thread.sleep(2100); // the app reads the wall clock
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // This press comes right after the previous one, inside the two-second window, so the
        // activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
