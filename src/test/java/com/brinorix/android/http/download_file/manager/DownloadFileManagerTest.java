/*
 * Tests DownloadFileManager against a MockWebServer that serves a byte array by HEAD and ranged
 * GET, logging each request's method and range. download starts a CONTINUE download and polls
 * until a completion callback records its name. One test resumes a partly written file and checks
 * the chunked ranges and the stored record. The other checks which registered callbacks hear a
 * completion. HttpUiTest reuses fileServer and download.
 */
package com.brinorix.android.http.download_file.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.http.download_file.CallbackPool;
import com.brinorix.android.http.download_file.DownloadEntity;
import com.brinorix.android.http.download_file.DownloadMode;
import com.brinorix.android.http.download_file.UrlContainDownloadCallbackWrapper;
import com.brinorix.android.http.download_file.converter.entity.DownloadStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileManagerTest {
    @After
    public void stop() {
        Start.stop();
    }

    /**
     * Answers HEAD with the length and a ranged GET with 206 and that slice, as a file server does.
     */
    public static Dispatcher fileServer(final byte[] content, final List<String> log) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // HEAD carries no range header, so the log gets HEAD null; every GET is expected
                // to carry bytes=from-to.
                String range = request.getHeader("range");
                log.add(request.getMethod() + " " + range);
                if ("HEAD".equals(request.getMethod())) {
                    return new MockResponse().setHeader("Content-Length", content.length);
                }
                String[] bounds = range.substring("bytes=".length()).split("-");
                int from = Integer.parseInt(bounds[0]);
                int to = Integer.parseInt(bounds[1]);
                // to is inclusive, so the slice copies up to to + 1. For example, bytes=0-4 of
                // five bytes returns all five, with Content-Range bytes 0-4/5.
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + from + "-" + to + "/" + content.length)
                        .setBody(new Buffer().write(Arrays.copyOfRange(content, from, to + 1)));
            }
        };
    }

    /**
     * Downloads url into root (null: the manager's default folder) as name, going on from what a
     * file there already holds, and returns the manager once the download completes.
     */
    public static DownloadFileManager download(File root, String url, String name) throws InterruptedException {
        DownloadFileManager manager = DownloadFileManager.getInstance();
        if (root != null) {
            manager.setRootDir(root.getPath());
        }
        manager.init(RuntimeEnvironment.getApplication());
        List<String> completed = Collections.synchronizedList(new ArrayList<>());
        // Only this callback's complete writes to completed, so the loop below ends on success,
        // not on failure or stop.
        manager.downloadFile(url, name, DownloadMode.CONTINUE, completes(completed, name));
        // Waits at most 2000 rounds with a 10 ms sleep each, about 20 seconds, settling every
        // round. If completion never comes it returns anyway, and the caller's asserts fail.
        for (int i = 0; i < 2000 && completed.isEmpty(); i++) {
            Start.settle();
            Thread.sleep(10);
        }
        return manager;
    }

    @Test
    public void downloadFileResumesAStoppedFileInChunksAndKeepsItsRecord() throws Exception {
        // 1,200,000 random bytes from a fixed seed, so the content is the same on every run.
        byte[] content = new byte[1200000];
        new Random(7).nextBytes(content);
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(fileServer(content, log));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Start.launch();
        // What a stopped download left behind in the default folder (the files root): 300000 bytes.
        File file = new File(com.brinorix.android.file.singleton.Files.getInstance().getRootDirPath(), "data.bin");
        Files.write(file.toPath(), Arrays.copyOf(content, 300000));

        DownloadFileManager manager = download(null, server.url("/files/data.bin").toString(), "data.bin");

        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // After the HEAD, the download goes on from byte 300000 in chunks of 524288 bytes. 300000
        // to 824287 is one full chunk, and 824288 to 1199999, the last 375712 bytes, is the
        // remainder.
        assertEquals(Arrays.asList("HEAD null", "GET bytes=300000-824287", "GET bytes=824288-1199999"), log);
        // The resumed download keeps a single record, whose two lengths both equal the full
        // 1,200,000 bytes, not just the 900000 fetched now.
        List<DownloadEntity> records = manager.getRecords(0);
        assertEquals(1, records.size());
        DownloadEntity record = records.get(0);
        assertEquals(DownloadStatus.SUCCESS, record.getStatus());
        assertEquals(content.length, record.getContentLength());
        assertEquals(content.length, record.getDownloadLength());
        assertTrue(record.getCompleteTime() > 0);
        server.shutdown();
    }

    @Test
    public void aRemovedCallbackHearsNothingAndAUrlPartCallbackHearsTheDownloadsItNames() throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(fileServer(new byte[1000], new ArrayList<>()));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Start.launch();
        // Added then removed, so it must hear nothing.
        DownloadCallback removed = completes(heard, "removed");
        DownloadFileManager.getInstance().addCallback(removed);
        DownloadFileManager.getInstance().removeCallback(removed);
        // Each wrapper passes events on only for urls containing its part: /files/small.bin
        // reaches the files callback, not the images one.
        CallbackPool.getInstance().add(new UrlContainDownloadCallbackWrapper(completes(heard, "files"), "/files/"));
        CallbackPool.getInstance().add(new UrlContainDownloadCallbackWrapper(completes(heard, "images"), "/images/"));

        download(null, server.url("/files/small.bin").toString(), "small.bin");

        // The callback inside download writes to its own list, so heard holds only what the
        // registered callbacks recorded.
        assertEquals(Collections.singletonList("files"), heard);
        server.shutdown();
    }

    /**
     * A callback that records name on complete and ignores every other event.
     */
    private static DownloadCallback completes(final List<String> heard, final String name) {
        return new DownloadCallback() {
            @Override
            public void complete(DownloadEntity downloadEntity) {
                heard.add(name);
            }

            @Override
            public void start(DownloadEntity downloadEntity) {
            }

            @Override
            public void failed(DownloadEntity downloadEntity, String failedMsg) {
            }

            @Override
            public void stop(DownloadEntity downloadEntity, String stopMsg) {
            }

            @Override
            public void downloading(DownloadEntity downloadEntity, long downloadSpeed) {
            }
        };
    }
}
