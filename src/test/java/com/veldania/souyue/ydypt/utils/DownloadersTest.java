/*
 * Starts a TestServer before every test, then drives FileDownloader and UrlContentFetcher against
 * it under Robolectric. The download helper starts a batch and blocks on a latch until either
 * callback fires. It reports success only if every URL has a non-empty file at the path
 * createFilePath gives. The fetcher test runs two fetch threads one after the other, then runs the
 * main looper so their queued messages are handled. It then checks each message's code and data
 * bundle.
 */
package com.veldania.souyue.ydypt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veldania.souyue.TestServer;
import com.veldania.souyue.net.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadersTest {

    @Before
    public void setUp() throws Exception {
        // Every test below requests paths under UrlConfig.HOST and asserts on the bodies returned,
        // so each relies on this running first.
        TestServer.start();
    }

    /** Downloads the URLs into a new folder and waits for the callback; true when all finished, each file written. */
    private static boolean download(final File folder, final List<String> urls) throws Exception {
        // One count, released by whichever callback comes first, so the wait ends on the first
        // outcome.
        final CountDownLatch done = new CountDownLatch(1);
        // An array, because the anonymous callback can capture only effectively final locals and
        // must still write the result back.
        final boolean[] finished = new boolean[1];
        new FileDownloader(folder.getPath(), urls, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadFinished() {
                // each file is whole when the callback comes
                finished[0] = true;
                for (String url : urls) {
                    // File.length() is 0 for a missing file, so a missing or empty file makes the
                    // result false, and &= keeps it false for the rest of the loop.
                    finished[0] &= new File(FileDownloader.createFilePath(folder, url)).length() > 0;
                }
                done.countDown();
            }

            @Override
            public void onDownloadError() {
                // The result stays false here, so download returns false.
                done.countDown();
            }
        }).startDownload();
        // The await result is ignored: after a 10 second timeout with no callback, finished is
        // still false and the assertion fails instead of hanging.
        done.await(10, TimeUnit.SECONDS);
        return finished[0];
    }

    @Test
    public void fileDownloaderSavesEachUrlUnderItsCacheNameAndServesLaterBatches() throws Exception {
        File folder = Files.createTempDirectory("downloads").toFile();
        String balls = UrlConfig.HOST + "home/balls?uuid=home";
        String module = UrlConfig.HOST + "home/balls?uuid=module_a";
        assertTrue(download(folder, Arrays.asList(balls, module)));
        String saved = new String(Files.readAllBytes(new File(FileDownloader.createFilePath(folder, balls)).toPath()), "UTF-8");
        // The saved text is passed as the failure message, so a failure shows what was written.
        assertTrue(saved, saved.contains("推荐"));
        // Checks the naming by hand: "cache_" followed by the whole URL encoded as UTF-8.
        assertTrue(new File(folder, "cache_" + java.net.URLEncoder.encode(module, "UTF-8")).exists());
        // A second batch gets the same shared pool.
        assertTrue(download(Files.createTempDirectory("again").toFile(), Arrays.asList(balls)));
    }

    @Test
    public void urlContentFetcherHandsTheContentOrAFailureToItsHandler() throws Exception {
        final List<Message> messages = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the looper recycles the original message once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        UrlContentFetcher fetcher = new UrlContentFetcher();
        // No scheme: the fetcher adds http://.
        fetcher.setUrl(UrlConfig.HOST.substring("http://".length()) + "home/balls?uuid=module_a");
        // The test expects this tag back under "from" in the message data.
        fetcher.setHandlerAndFrom(handler, "module");
        fetcher.start();
        // Joining each thread before starting the next fixes the order of the messages: the
        // content message comes first, then the failure.
        fetcher.join();
        UrlContentFetcher failing = new UrlContentFetcher();
        // Nothing is expected to answer on this port, so this fetch should fail and send what
        // -200.
        failing.setUrl("http://localhost:1/nothing");
        failing.setHandler(handler);
        failing.start();
        failing.join();
        // Handles the messages the threads queued on the main looper; until this runs, the
        // messages list is empty.
        ShadowLooper.idleMainLooper();
        assertEquals(200, messages.get(0).what);
        assertEquals("module", messages.get(0).getData().getString("from"));
        assertTrue(messages.get(0).getData().getString("urlContent").contains("热点"));
        assertEquals(-200, messages.get(1).what);
    }
}
