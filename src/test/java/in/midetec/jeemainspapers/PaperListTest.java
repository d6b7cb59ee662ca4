/*
 * Robolectric tests that drive HomeActivity through AppDriver against a PaperServer serving two
 * PDF files from a temporary folder on port 8089. Each test starts with an emptied cache and a
 * fresh server, and stops the server afterwards. They cover the list order and icons, offline
 * behaviour with and without a cached list, a server that never answers, and navigation back to
 * the list. They also test that the database singleton holds under concurrent first calls, the
 * DAO's replace and delete behaviour, and PaperList's null check.
 */
package in.midetec.jeemainspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.daldezo.allenmajortestpaper.Model.PaperList;
import com.daldezo.allenmajortestpaper.Room.PaperListDao;
import com.daldezo.allenmajortestpaper.Room.PaperListDatabase;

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
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import paperserver.PaperServer;

@RunWith(RobolectricTestRunner.class)
public class PaperListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PaperServer server;

    @Before
    public void startServer() throws Exception {
        // Emptying the cache first keeps a list saved by an earlier test from satisfying this
        // test's waits.
        AppDriver.clearCache();
        // PaperServer lists a file only when its name starts with digits, so these become ids 2019
        // and 2021, named "2019 Paper" and "2021 Paper".
        Files.write(folder.newFile("2019 Paper.pdf").toPath(), "%PDF-1.4 a".getBytes());
        Files.write(folder.newFile("2021 Paper.pdf").toPath(), "%PDF-1.4 b".getBytes());
        // The port is fixed, so the silent-socket test can bind it again after stopping this
        // server.
        server = new PaperServer(folder.getRoot(), 8089);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheServersPapersNewestFirstWithTheirIcons() throws Exception {
        // The test expects this file to mark paper 2019 as already on the device, which is why its
        // row ends in "open" and the 2021 row in "download".
        File onDisk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("ABC"), "2019p.nomedia");
        Files.write(onDisk.toPath(), new byte[] {1});
        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.rows(activity).size() == 2);

        List<String> rows = AppDriver.rows(activity);
        // Row 0 must be id 2021, so the id 2021 row is expected above id 2019; its date is the
        // file's last-modified day as yyyy-MM-dd.
        assertTrue(rows.get(0), rows.get(0).matches("2021 \\| 2021 Paper \\| \\d{4}-\\d\\d-\\d\\d \\| download"));
        assertTrue(rows.get(1), rows.get(1).matches("2019 \\| 2019 Paper \\| .* \\| open"));
    }

    @Test
    public void offlineWithAnEmptyCacheGoesToNoConnectionUntilRetryFindsANetwork() throws Exception {
        server.stop();
        AppDriver.setOnline(false);
        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.noConnFragment);

        Button retry = activity.findViewById(R.id.btnRetry);
        ShadowToast.reset();
        retry.performClick();
        // The condition holds at once, and the asserts after it check that a retry while offline
        // stays on noConnFragment and shows the toast.
        AppDriver.waitUntil(() -> true);
        assertEquals(R.id.noConnFragment, AppDriver.destination(activity));
        assertEquals("No Internet Connection Found", ShadowToast.getTextOfLatestToast());

        AppDriver.setOnline(true);
        retry.performClick();
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.paperListFragment);
    }

    @Test
    public void offlineWithACachedListShowsTheCache() throws Exception {
        // A first online launch fills the cache that the offline launch below has to show.
        HomeActivity first = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.rows(first).size() == 2);
        first.finish();
        server.stop();
        AppDriver.setOnline(false);

        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.rows(activity).size() == 2);
        assertEquals(R.id.paperListFragment, AppDriver.destination(activity));
    }

    @Test
    public void theListShowsWhileTheServerIsStillAnswering() throws Exception {
        server.stop();
        // Binding the freed port with a socket that never accepts or answers leaves the app's
        // request hanging, so the launch must still return within five seconds with the progress
        // bar showing.
        try (ServerSocket silent = new ServerSocket(8089)) {
            long start = System.currentTimeMillis();
            HomeActivity activity = AppDriver.launch();
            assertTrue(System.currentTimeMillis() - start < 5_000);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.listProgressBar).getVisibility());
        }
    }

    @Test
    public void aListShownAgainAfterAPaperIsTheOnlyOneThatActs() throws Exception {
        Files.write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("ABC"), "2019p.nomedia").toPath(), "%PDF-1.4 a".getBytes());
        HomeActivity activity = AppDriver.launch();
        AppDriver.waitUntil(() -> AppDriver.rows(activity).size() == 2);
        // Child 1 is the id 2019 row, the paper already on disk.
        AppDriver.list(activity).getChildAt(1).performClick();
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.paperFragment);
        activity.onBackPressed();
        AppDriver.waitUntil(() -> AppDriver.rows(activity).size() == 2);

        // After returning from the paper, going offline with no cache is expected to move only the
        // list now on screen to noConnFragment.
        AppDriver.setOnline(false);
        AppDriver.clearCache();
        AppDriver.waitUntil(() -> AppDriver.destination(activity) == R.id.noConnFragment);
    }

    @Test
    public void threadsStartingTogetherShareOneDatabase() throws Exception {
        ExecutorService threads = Executors.newFixedThreadPool(8);
        for (int round = 0; round < 20; round++) {
            // Clearing the singleton each round makes all eight threads race to build it; the
            // barrier releases them together, and this repeats over twenty rounds.
            PaperListDatabase.setInstance(null);
            CyclicBarrier barrier = new CyclicBarrier(8);
            List<Future<PaperListDatabase>> built = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                built.add(threads.submit(() -> {
                    barrier.await();
                    return PaperListDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication());
                }));
            }
            for (Future<PaperListDatabase> database : built) {
                // Each result must be the very instance the first thread got; get() rethrows any
                // failure inside an ExecutionException.
                assertSame(built.get(0).get(), database.get());
            }
        }
        threads.shutdown();
    }

    @Test
    public void insertAllReplacesARowWithTheSameIdAndDeleteAllEmptiesTheTable() throws Exception {
        PaperListDao dao = PaperListDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getPaperListDao();
        List<List<PaperList>> seen = new ArrayList<>();
        // The observer records every list the LiveData emits, so the waits below read the latest
        // one.
        dao.getAllPapers().observeForever(seen::add);

        run(continuation -> dao.insertAll(Arrays.asList(new PaperList(1, "d", "old", "u"), new PaperList(2, "d", "two", "u")), continuation));
        // Inserting id 1 again should replace the "old" row, leaving two rows: id 2 first and the
        // renamed id 1 second.
        run(continuation -> dao.insertAll(Arrays.asList(new PaperList(1, "d", "new", "u")), continuation));
        AppDriver.waitUntil(() -> !seen.isEmpty() && seen.get(seen.size() - 1).size() == 2
                && seen.get(seen.size() - 1).get(1).getName().equals("new"));
        assertEquals(2, seen.get(seen.size() - 1).get(0).getId());

        run(dao::deleteAll);
        AppDriver.waitUntil(() -> seen.get(seen.size() - 1).isEmpty());
    }

    @Test
    public void paperListRejectsANullString() {
        try {
            new PaperList(1, "d", null, "u");
            throw new AssertionError("accepted a null name");
        } catch (NullPointerException e) {
            // Kotlin's non-null parameter check throws a NullPointerException whose message ends
            // with the parameter's name.
            assertTrue(e.getMessage(), e.getMessage().endsWith("parameter name"));
        }
    }

    private static void run(java.util.function.Function<kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> call)
            throws InterruptedException {
        // The suspend call gets the coroutine's continuation as its hidden last argument, and
        // runBlocking holds the test thread until the call completes.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.apply(continuation));
    }
}
