/*
 * Checks the screen HomeActivity opens on. After a cleared cache and a launch through AppDriver,
 * the paper list must be the destination, the toolbar must read "Papers", and the drawer must
 * exist with its navigation view not removed.
 */
package in.midetec.jeemainspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void freshDatabase() throws InterruptedException {
        // Clearing first keeps rows cached by earlier tests, which share one database, out of this
        // launch.
        AppDriver.clearCache();
    }

    @Test
    public void startsOnThePaperListWithToolbarAndDrawer() throws Exception {
        HomeActivity activity = AppDriver.launch();
        // Waiting for the list view ensures the navigation host has a current destination before
        // destination() reads it.
        AppDriver.waitUntil(() -> AppDriver.list(activity) != null);

        assertEquals(R.id.paperListFragment, AppDriver.destination(activity));
        assertEquals("Papers", activity.getSupportActionBar().getTitle().toString());
        assertNotNull(activity.<DrawerLayout>findViewById(R.id.drawerLayout));
        // a closed drawer is INVISIBLE; only the screens that hide the navigation view make it GONE
        assertNotEquals(View.GONE, activity.findViewById(R.id.navigationView).getVisibility());
    }
}
