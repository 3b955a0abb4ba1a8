/*
 * Robolectric tests of the SDK entry point. initialize must return the same object that
 * getInstance gives later, open a working notification database and create the Mixpanel instance.
 * The image test serves a tiny PNG from a local HTTP server and loads it twice through the SDK's
 * ImageLoader. It counts server hits to show that the second load comes from the in-memory cache.
 */
package com.dalrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.dalrinex.models.Notification;
import com.dalrinex.models.NotificationDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NikiSdkTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void initializeOpensDatabaseAndMixpanel() {
        NikiSdk sdk = NikiSdk.initialize(context);
        assertSame(sdk, NikiSdk.getInstance(context));
        NotificationDao dao = sdk.getDaoSession().getNotificationDao();
        // A null id lets AUTOINCREMENT assign the key.
        dao.insert(new Notification(null, "Your order is confirmed"));
        dao.insert(new Notification(null, "20% off today"));
        // Exactly two rows are expected, so this assumes no rows from another test carry over.
        assertEquals(2, dao.count());
        // loadAll is expected to return rows in insert order, so index 1 is the second insert.
        assertEquals("20% off today", dao.loadAll().get(1).getText());
        assertNotNull(NikiSdk.getMixpanel());
    }

    @Test
    public void imageIsFetchedOnceThenServedFromCache() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 RGB image encoded as PNG, which is enough for the loader to decode a bitmap.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            NikiSdk sdk = NikiSdk.initialize(context);
            // Each pass uses a fresh view; the first load goes to the server and the second should
            // be served from the cache.
            for (int load = 0; load < 2; load++) {
                NetworkImageView view = new NetworkImageView(context);
                // Wrap-content layout params let NetworkImageView start loading before it has a
                // measured size.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setImageUrl(url, sdk.getImageLoader(context));
                // Polls up to 200 times, about 5 seconds of real sleep, and runs main looper tasks
                // so that Volley's delivery reaches the view.
                for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
            }
            // One server hit for two loads shows that the second came from the cache, which then
            // holds one bitmap.
            assertEquals(1, requests.get());
            assertEquals(1, sdk.getImageCache().snapshot().size());
        } finally {
            server.stop(0);
        }
    }
}
