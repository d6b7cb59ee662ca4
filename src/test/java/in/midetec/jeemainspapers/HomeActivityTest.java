package in.midetec.jeemainspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.daldezo.allenmajortestpaper.Room.PaperListDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void freshDatabase() {
        PaperListDatabase.setInstance(null);
    }

    @Test
    public void startsOnThePaperListWithToolbarAndDrawer() throws Exception {
        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.list(activity) != null);

        assertEquals(R.id.paperListFragment, AppDriver.destination(activity));
        assertEquals("Papers", activity.getSupportActionBar().getTitle().toString());
        assertNotNull(activity.<DrawerLayout>findViewById(R.id.drawerLayout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigationView).getVisibility());
    }
}
