package in.midetec.jeemainspapers;

import in.midetec.jeemainspapers.network.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;

import paperserver.PaperServer;

/**
 * The start (README): the paper server on the sample PDFs, then the app from its launcher under
 * Robolectric; prints what the screen shows once the list has loaded. Run by
 * {@code mvn -q test -Dtest=StartApp}; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The server listens on the port the app will call, so both agree on one address.
        int port = URI.create(AppInitializer.Companion.getBaseUrl()).getPort();
        PaperServer server = new PaperServer(new File("stubs/server/samples"), port);
        try {
            HomeActivity activity = AppDriver.launch();
            // Done once rows appear or the app reaches the no-connection screen; either outcome is
            // printed.
            AppDriver.waitUntil(() -> !AppDriver.rows(activity).isEmpty()
                    || AppDriver.destination(activity) == R.id.noConnFragment);
            System.out.println("Screen: " + activity.getResources().getResourceEntryName(AppDriver.destination(activity))
                    + " \"" + activity.getSupportActionBar().getTitle() + "\"");
            System.out.println("id | name | date | icon");
            for (String row : AppDriver.rows(activity)) {
                System.out.println(row);
            }
        } finally {
            // Stopped even when the launch or the wait fails, which frees the port.
            server.stop();
        }
    }
}
