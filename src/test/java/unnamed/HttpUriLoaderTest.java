/*
 * Tests that the app's Glide setup sends http(s) Uris through HttpUriLoader, while file and
 * content Uris still load with Glide's own loaders. A local HttpServer serves a generated PNG.
 * load() waits for the image to reach an ImageView. Decoded sizes are then compared with the
 * PNG's, so the right bytes must have arrived. handles() is also checked directly on plain Uris.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpUriLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void tearDown() {
        // The server is null in tests that never start one, and stop(0) closes it without waiting.
        if (server != null) server.stop(0);
    }

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank bitmap of the given size is PNG-encoded, so for example png(7, 5) decodes back
        // to 7 by 5.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Loads uri with the app's Glide into an ImageView, idling the main looper until it shows. */
    private Drawable load(Uri uri) throws InterruptedException {
        ImageView view = new ImageView(context);
        // SIZE_ORIGINAL keeps the source size; the view is never measured, so without it the
        // intrinsic size would not match the PNG.
        Glide.with(context).load(uri).override(Target.SIZE_ORIGINAL).into(view);
        long end = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null) {
            assertTrue("not loaded: " + uri, System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Glide decodes off the main thread and posts the result to the main looper, so the
            // loop sleeps and then idles until the drawable is set, failing after 10 seconds.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void loadsHttpUriFromLocalServerThroughHttpUriLoader() throws Exception {
        byte[] png = png(7, 5);
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back for the Uri below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", ex -> {
            hits.incrementAndGet();
            // The declared length is png.length, so the body is sent with a fixed size.
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/p.png");

        // HttpUriLoader must be the first loader Glide would use for this Uri, ahead of its
        // defaults.
        assertTrue(Glide.get(context).getRegistry().getModelLoaders(uri).get(0) instanceof HttpUriLoader);
        Drawable d = load(uri);
        // Exactly one request proves the image really came over the network once.
        assertEquals(1, hits.get());
        assertEquals(7, d.getIntrinsicWidth());
        assertEquals(5, d.getIntrinsicHeight());
    }

    @Test
    public void fileAndContentUrisKeepGlidesLoaders() throws Exception {
        File file = new File(context.getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(6, 4));
        }
        // The authority must match the manifest's FileProvider, and getUriForFile throws
        // IllegalArgumentException for a file outside that provider's paths.
        for (Uri uri : new Uri[] {Uri.fromFile(file), FileProvider.getUriForFile(context,
                "photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.provider", file)}) {
            assertEquals(6, load(uri).getIntrinsicWidth());
        }
    }

    @Test
    public void handlesOnlyHttpSchemes() {
        HttpUriLoader loader = new HttpUriLoader(null);
        assertTrue(loader.handles(Uri.parse("https://a/b")));
        assertFalse(loader.handles(Uri.parse("content://a/b")));
        assertFalse(loader.handles(Uri.parse("file:///a/b")));
        // Uri.parse gives no scheme for a relative path, and handles() must refuse that as well.
        assertFalse(loader.handles(Uri.parse("a/b")));
    }
}
