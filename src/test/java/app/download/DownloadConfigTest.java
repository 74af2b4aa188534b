/*
 * Tests the block downloader against an in-process HTTP server that serves a fixed byte pattern
 * and answers a Range header with 206 and just that slice. Each test calls download(), which
 * starts a task with three threads and then polls. Between polls it idles the main looper until
 * the listener reports success or failure. The server records every Range header in ranges and
 * answers 500 to the one equal to failRange. This lets a test break one block and then check which
 * blocks a second start asks for. fileName picks the path requested, and the third test adds its
 * own handler under that name.
 */
package app.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfigTest {
    /**
     * Holds 300,001 bytes, one more than three equal blocks, so the split is not exact; the resume
     * test expects the middle block to be requested as bytes=100001-200001.
     */
    private final byte[] font = new byte[300_001];
    /**
     * Written on the server's handler threads under its own lock; the test reads or clears it only
     * after download() has returned.
     */
    private final List<String> ranges = new ArrayList<>();
    /**
     * Volatile because the test thread sets it and the server's handler threads read it.
     */
    private volatile String failRange;
    private String fileName = "serif.ttf";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Fills a repeating but position-dependent pattern, so a block written at the wrong offset
        // fails the byte comparison; e.g. index 9 gives (byte) 279 = 23.
        for (int i = 0; i < font.length; i++) font[i] = (byte) (i * 31);
        // Port 0 lets the system choose a free port, and download() reads it back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Matches every path under /files/; a longer context such as /files/big.bin, added later,
        // takes precedence for its own path.
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Without a Range header the whole file is sent.
            int from = 0, to = font.length - 1;
            if (range != null) {
                // Only ranged requests are recorded, so a request without Range never appears in
                // the list the tests compare.
                synchronized (ranges) { ranges.add(range); }
                if (range.equals(failRange)) {
                    // A length of -1 sends the status with no body, so the client sees a failed
                    // block.
                    exchange.sendResponseHeaders(500, -1);
                    exchange.close();
                    return;
                }
                // Expects both ends, e.g. "bytes=100001-200001" gives from 100001 and to 200001;
                // an open-ended range would fail to parse.
                String[] r = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(r[0]); to = Integer.parseInt(r[1]);
            }
            // The declared length must equal what is written, e.g. 200001 - 100001 + 1 = 100001
            // bytes.
            exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) { out.write(font, from, to - from + 1); }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts a download as FontAdadpter does and waits for its end; returns the saved path, or null on failure. */
    private String download(File dir) throws Exception {
        // Atomic holders because the listener may be called from a thread other than the test's.
        AtomicReference<String> done = new AtomicReference<>();
        AtomicReference<Boolean> failed = new AtomicReference<>(false);
        new DownloadConfig().setThreadNum(3)
                .setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + fileName)
                .setSaveDir(dir).setListener(new DownloadListener() {
                    public void onDownloadSuccess(String path) { done.set(path); }
                    public void onDownloadFailed() { failed.set(true); }
                    public void updateDownloadProgress(long length, float proportion, float size) { }
                    public void onDownloadTotalSize(long size) { }
                    public void onPauseDownload() { }
                    public void onStopDownload() { }
                }).createTask(RuntimeEnvironment.getApplication()).start();
        // Waits at most 200 × 50 ms, about ten seconds, idling the main looper each round so
        // callbacks posted there run.
        for (int i = 0; i < 200 && done.get() == null && !failed.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the task reported neither outcome in time; on a reported failure null
        // is returned.
        assertTrue(done.get() != null || failed.get());
        return done.get();
    }

    /** A font is fetched in blocks from a server on this machine, as FontAdadpter starts it. */
    @Test
    public void downloadsAFileInBlocksFromALocalServer() throws Exception {
        // A new temporary folder per test, so no blocks recorded by another test are found.
        File dir = Files.createTempDirectory("fonts").toFile();
        String path = download(dir);
        // The file is saved under the last segment of the URL inside the given folder.
        assertEquals(new File(dir, "serif.ttf").getAbsolutePath(), path);
        assertTrue(Arrays.equals(font, Files.readAllBytes(new File(path).toPath())));
    }

    /** A failed block is recorded with the finished ones, and the next start fetches only that block. */
    @Test
    public void aFailedDownloadResumesFromTheRecordedBlocks() throws Exception {
        File dir = Files.createTempDirectory("fonts").toFile();
        // Breaks only the middle of the three blocks.
        failRange = "bytes=100001-200001";
        // The first start fails but leaves its records in dir for the second start.
        assertNull(download(dir));
        failRange = null;
        // Cleared so only the requests of the second start are compared.
        ranges.clear();
        String path = download(dir);
        // Exactly one ranged request: the first and third blocks, finished before, are not fetched
        // again.
        assertEquals(List.of("bytes=100001-200001"), ranges);
        assertTrue(Arrays.equals(font, Files.readAllBytes(new File(path).toPath())));
    }

    /** A file over 2 GiB whose first block broke off after 10 bytes resumes that block at byte 10. */
    @Test
    public void aDownloadOver2GiBResumesFromTheRecordedBytes() throws Exception {
        // A request without Range gets 200 with a declared 3 GiB and no body. A request for the
        // block at 0 gets 206 and only 10 bytes before the exchange closes. Every other block gets
        // 500.
        server.createContext("/files/big.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null) synchronized (ranges) { ranges.add(range); }
            boolean first = range != null && range.startsWith("bytes=0-");
            // 3L << 30 is 3,221,225,472 and needs a long; 1 << 30 is 1,073,741,824 and still fits
            // an int.
            exchange.sendResponseHeaders(range == null ? 200 : first ? 206 : 500, range == null ? 3L << 30 : 1 << 30);
            if (first) exchange.getResponseBody().write(font, 0, 10);
            exchange.close();
        });
        File dir = Files.createTempDirectory("fonts").toFile();
        fileName = "big.bin";
        // Fails: the first block breaks off after 10 bytes and the others get 500.
        assertNull(download(dir));
        ranges.clear();
        // Fails again for the same reasons, but its request for the first block shows where that
        // block resumed.
        assertNull(download(dir));
        new File(dir, fileName).delete();
        // 10 is the number of bytes the first start received, and 1073741823 is (1 << 30) - 1, the
        // end of the first third of 3 GiB; the list is printed if the check fails.
        assertTrue(ranges.toString(), ranges.contains("bytes=10-1073741823"));
    }
}
