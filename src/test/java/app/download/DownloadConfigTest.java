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
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadConfigTest {
    /** A font is fetched in blocks from a server on this machine, as FontAdadpter starts it. */
    @Test
    public void downloadsAFileInBlocksFromALocalServer() throws Exception {
        byte[] font = new byte[300_001];
        for (int i = 0; i < font.length; i++) font[i] = (byte) (i * 31);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0, to = font.length - 1;
            if (range != null) {
                String[] r = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(r[0]); to = Integer.parseInt(r[1]);
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) { out.write(font, from, to - from + 1); }
        });
        server.start();
        try {
            File dir = Files.createTempDirectory("fonts").toFile();
            AtomicReference<String> done = new AtomicReference<>();
            AtomicReference<Boolean> failed = new AtomicReference<>(false);
            new DownloadConfig().setThreadNum(3)
                    .setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/files/serif.ttf")
                    .setSaveDir(dir).setListener(new DownloadListener() {
                        public void onDownloadSuccess(String path) { done.set(path); }
                        public void onDownloadFailed() { failed.set(true); }
                        public void updateDownloadProgress(long length, float proportion, float size) { }
                        public void onDownloadTotalSize(long size) { }
                        public void onPauseDownload() { }
                        public void onStopDownload() { }
                    }).createTask(RuntimeEnvironment.getApplication()).start();
            for (int i = 0; i < 200 && done.get() == null && !failed.get(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(failed.get());
            assertEquals(new File(dir, "serif.ttf").getAbsolutePath(), done.get());
            assertTrue(Arrays.equals(font, Files.readAllBytes(new File(done.get()).toPath())));
        } finally {
            server.stop(0);
        }
    }
}
