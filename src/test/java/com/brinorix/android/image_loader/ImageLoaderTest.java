/*
 * Checks that a remote image fetched over HTTP ends up in an ImageView as a bitmap and that a
 * second load of the same URL makes no new request. It also checks that a 404 or a non-image body
 * is fetched again on each load. A local MockWebServer hands out its queued responses in order,
 * and waitForImage runs the main looper until the view has a drawable.
 */
package com.brinorix.android.image_loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.brinorix.android.boilerplate.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * Tries up to 1000 rounds 10 ms apart, about ten seconds, and runs the queued main-looper
     * tasks each round so a result posted back to the main thread can reach the view; on timeout
     * it returns quietly and leaves the asserts to fail.
     */
    private static void waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 1000 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aRemoteImageLoadsIntoAnImageViewThenComesFromTheCacheWithoutARequest() throws Exception {
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
        // Port 0 lets the system pick a free port, which server.url reads back below.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Activity activity = Start.launch().get();
        String url = server.url("/logo.png").toString();

        ImageView first = new ImageView(activity);
        ImageLoader.loadRemote(first, url);
        waitForImage(first);
        ImageView second = new ImageView(activity);
        ImageLoader.loadRemote(second, url);
        waitForImage(second);

        assertNotNull(first.getDrawable());
        assertEquals(24, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        assertEquals(16, ((BitmapDrawable) second.getDrawable()).getBitmap().getHeight());
        // One request for two loads shows that the second view was filled from the cache.
        assertEquals(1, server.getRequestCount());
        // What is not an image is not cached: each load asks again.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody("not an image"));
        String missing = server.url("/missing.png").toString();
        // The queued 404 comes back as an empty array, not null.
        assertEquals(0, ImageLoader.loadRemoteBytes(missing).length);
        assertEquals("not an image", new String(ImageLoader.loadRemoteBytes(missing)));
        // Three is the first PNG fetch plus both fetches of /missing.png.
        assertEquals(3, server.getRequestCount());
        server.shutdown();
    }
}
