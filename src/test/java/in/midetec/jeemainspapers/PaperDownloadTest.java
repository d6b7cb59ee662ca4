/*
 * End-to-end Robolectric tests of opening a paper from the list. A local PaperServer serves a
 * folder holding one file, so the list shows one row. Selecting that row either downloads the PDF
 * into the app's external files or opens a copy already there. Before each test the cache is
 * cleared and the server started, and after each test the server is stopped. The tests drive the
 * list through AppDriver and check destinations, toasts and the bytes on disk.
 */
package in.midetec.jeemainspapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import paperserver.PaperServer;

@RunWith(RobolectricTestRunner.class)
public class PaperDownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PaperServer server;
    private byte[] pdf;
    private File onDisk;

    @Before
    public void startServer() throws Exception {
        AppDriver.clearCache();
        // A 10,000-byte sample whose first 8 bytes are the PDF header and whose remaining bytes
        // are zeros.
        pdf = new byte[10_000];
        System.arraycopy("%PDF-1.4".getBytes(), 0, pdf, 0, 8);
        Files.write(folder.newFile("2019 Paper.pdf").toPath(), pdf);
        // 8089 is the port in AppInitializer's default base URL, so the app reaches this server
        // unless the paper.server setting names another.
        server = new PaperServer(folder.getRoot(), 8089);
        // The file the app is expected to write for this paper; tests compare it with the served
        // bytes or write it beforehand.
        onDisk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("ABC"), "2019p.nomedia");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private HomeActivity launchAndSelect() throws Exception {
        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.rows(activity).size() == 1);
        // Resetting here drops any toast raised during launch, so later checks see only what the
        // selection caused.
        ShadowToast.reset();
        AppDriver.list(activity).getChildAt(0).performClick();
        return activity;
    }

    @Test
    public void aPaperNotOnDiskIsDownloadedWithProgressThenOpened() throws Exception {
        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.rows(activity).size() == 1);
        List<String> shown = new ArrayList<>();
        // At each destination change, records the progress text if the paper screen is shown, and
        // otherwise the destination id.
        AppDriver.navController(activity).addOnDestinationChangedListener((controller, destination, arguments) ->
                shown.add(destination.getId() == R.id.paperFragment
                        ? activity.<TextView>findViewById(R.id.txtProgressPercent).getText().toString()
                        : String.valueOf(destination.getId())));
        // Clearing after adding the listener drops its immediate call for the current destination.
        shown.clear();
        AppDriver.list(activity).getChildAt(0).performClick();

        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.paperFragment);
        // Expected order: the download screen, then the paper screen reading 100 percent on
        // arrival. The file on disk must match the served bytes exactly.
        assertEquals(Arrays.asList(String.valueOf(R.id.downloadFragment), "Downloaded 100 %"), shown);
        assertArrayEquals(pdf, Files.readAllBytes(onDisk.toPath()));
    }

    @Test
    public void aFailedDownloadSaysSoAndReturnsToTheList() throws Exception {
        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.rows(activity).size() == 1);
        // With the served file deleted, the first attempt fails at the server. After the server is
        // stopped below, the second attempt fails to connect. Both end with the same toast and a
        // return to the list.
        Files.delete(folder.getRoot().toPath().resolve("2019 Paper.pdf"));
        AppDriver.list(activity).getChildAt(0).performClick();
        AppDriver.waitUntil(() -> "Something Went Wrong, Try Again..".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.paperListFragment);

        ShadowToast.reset();
        server.stop();
        AppDriver.list(activity).getChildAt(0).performClick();
        AppDriver.waitUntil(() -> "Something Went Wrong, Try Again..".equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.paperListFragment);
    }

    @Test
    public void aPaperSentWithoutALengthIsDownloadedWhole() throws Exception {
        // Without a length the total size is not known in advance, yet the saved file must still
        // match the sample byte for byte.
        server.sendWithoutLength();
        HomeActivity activity = launchAndSelect();
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.paperFragment);
        assertArrayEquals(pdf, Files.readAllBytes(onDisk.toPath()));
    }

    @Test
    public void aPaperOnDiskOpensDirectlyAndBackReturnsToTheList() throws Exception {
        // Writing the file beforehand lets selection open it from disk.
        Files.write(onDisk.toPath(), pdf);
        HomeActivity activity = launchAndSelect();
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.paperFragment);
        // One more pump confirms the paper screen stays in place rather than bouncing back to the
        // list.
        AppDriver.waitUntil(() -> true);
        assertEquals(R.id.paperFragment, AppDriver.destination(activity));

        activity.onBackPressed();
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.paperListFragment);
        // Going back to the list leaves the stored file in place.
        assertTrue(onDisk.exists());
    }

    @Test
    public void aFileThatIsNotAPdfIsDeletedAndTheListComesBack() throws Exception {
        // Bytes without PDF content on disk make the app delete the file and return to the list
        // with a toast.
        Files.write(onDisk.toPath(), "not a pdf".getBytes());
        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.rows(activity).size() == 1);
        List<Integer> seen = AppDriver.recordDestinations(activity);
        AppDriver.list(activity).getChildAt(0).performClick();

        // Two changes are awaited: the paper screen, then the list.
        AppDriver.waitUntil(() -> seen.size() == 2);
        assertEquals(Arrays.asList(R.id.paperFragment, R.id.paperListFragment), seen);
        assertFalse(onDisk.exists());
        assertEquals("Something Wrong Happened, Try Again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectingWhileOfflineOnlySaysSo() throws Exception {
        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.rows(activity).size() == 1);
        // With the active network marked disconnected, selection only shows a toast and stays on
        // the list.
        AppDriver.setOnline(false);
        AppDriver.list(activity).getChildAt(0).performClick();
        // A single pump, because the condition is already true, lets the click's work run before
        // the assertions.
        AppDriver.waitUntil(() -> true);

        assertEquals("No Internet Connection Available.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.paperListFragment, AppDriver.destination(activity));
    }
}
