package in.midetec.jeemainspapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the app as its launcher does and drives it until the screen settles. */
public final class AppDriver {
    private AppDriver() {
    }

    @SuppressWarnings("unchecked")
    public static HomeActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return (HomeActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            Thread.sleep(20);
        }
    }

    public static int destination(HomeActivity activity) {
        return NavHostFragment.findNavController(
                activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_host))
                .getCurrentDestination().getId();
    }

    public static RecyclerView list(HomeActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(online ? android.net.NetworkInfo.State.CONNECTED
                        : android.net.NetworkInfo.State.DISCONNECTED);
    }
}
