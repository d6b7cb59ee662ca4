/*
 * Test helper that starts the app under Robolectric the way its launcher does, then reads the
 * state of the screen: the current navigation destination, the rows of the list, and connectivity.
 * waitUntil is the pump every test relies on. It advances the main looper in small steps while
 * real threads run, so conditions that depend on both main-thread callbacks and background work
 * can come true. clearCache empties the shared Room database between tests.
 */
package in.midetec.jeemainspapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.daldezo.allenmajortestpaper.Room.PaperListDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does and drives it until the screen settles. */
public final class AppDriver {
    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private AppDriver() {
    }

    @SuppressWarnings("unchecked")
    public static HomeActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the activity the launcher would start rather than naming it, so the test
        // follows the manifest. The cast below fails if that activity is not a HomeActivity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return (HomeActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Empties the paper cache. Robolectric hands every test the first test's application context,
     * so one database serves them all.
     */
    public static void clearCache() throws InterruptedException {
        // getInstance may be null when no test has opened the database yet; then there is nothing
        // to clear.
        PaperListDatabase database = PaperListDatabase.getInstance();
        if (database != null) {
            // Runs on its own thread and is joined, because Room rejects clearAllTables on the
            // main thread, which is the thread a Robolectric test runs on.
            Thread clear = new Thread(database::clearAllTables);
            clear.start();
            clear.join();
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is measured in wall-clock time, not looper time, so it also covers
        // waits on real network and database threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round first advances the main looper by 20 ms, running any messages now due,
            // and only then tests the condition. A condition that is already true still gets one
            // round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            // The short real sleep gives background threads time to progress between rounds.
            Thread.sleep(5);
        }
    }

    public static NavController navController(HomeActivity activity) {
        return NavHostFragment.findNavController(activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_host));
    }

    public static int destination(HomeActivity activity) {
        return navController(activity).getCurrentDestination().getId();
    }

    /** The destinations the app goes to from now on, in order. */
    public static java.util.List<Integer> recordDestinations(HomeActivity activity) {
        java.util.List<Integer> seen = new java.util.ArrayList<>();
        // A listener added while a destination exists is called at once with that destination;
        // clearing the list after adding it leaves only later changes.
        navController(activity).addOnDestinationChangedListener((controller, destination, arguments) -> seen.add(destination.getId()));
        seen.clear();
        return seen;
    }

    public static RecyclerView list(HomeActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** Each row the list shows: id, name, date and the visible icon. */
    public static java.util.List<String> rows(HomeActivity activity) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        RecyclerView list = list(activity);
        // A null list, before the screen is built, gives no rows. Only the children currently
        // attached are read.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The last column names whichever icon is visible: "open" or "download". Both visible
            // would print "opendownload", and neither prints nothing.
            rows.add(text(row, R.id.id) + " | " + text(row, R.id.name) + " | " + text(row, R.id.date) + " | "
                    + (row.findViewById(R.id.open).getVisibility() == View.VISIBLE ? "open" : "")
                    + (row.findViewById(R.id.download).getVisibility() == View.VISIBLE ? "download" : ""));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Changes the status of the current active network info, so one must exist. After
        // setOnline(false), OnlineCheck.isOnline returns false.
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(online ? android.net.NetworkInfo.State.CONNECTED
                        : android.net.NetworkInfo.State.DISCONNECTED);
    }
}
