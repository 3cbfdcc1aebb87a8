/*
 * Robolectric tests for ResultActivity, which shows a 2 x 2 grid built from the pieces held in the
 * shared PieceStore singleton. Before each test the store is cleared and refilled with four small
 * JPEG files written into AppConfig's folder. start() launches the activity with row and col
 * extras and drains the main looper. The tests cover saving copies with media-scanner broadcasts,
 * sharing a tapped piece to Instagram, the toast shown when Instagram is missing, and closing the
 * screen when the store is empty.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.PieceItem;
import unnamed.PieceStore;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    @Before
    public void fill() throws Exception {
        PieceStore.getInstance().clear();
        for (int i = 0; i < 4; i++) {
            // Each piece gets its own opaque colour so the saved copies can be told apart by their
            // bytes: i=1 gives 0xFF400000 and i=3 gives 0xFFC00000. The second argument stores i
            // as the piece's index.
            PieceStore.getInstance().pieces.add(new PieceItem(piece("p" + i, 0xFF000000 | i * 0x400000), i));
        }
    }

    /**
     * Writes an 8 x 8 bitmap filled with the colour as a quality-90 JPEG named "<name>.jpg" and
     * returns its path. WorksTest reuses it for its cover and piece files.
     */
    static String piece(String name, int color) throws Exception {
        File f = new File(AppConfig.getInstance().folderPath, name + ".jpg");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    static ResultActivity start() {
        Intent intent = new Intent().putExtra("row", 2).putExtra("col", 2);
        ResultActivity a = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Runs the work queued on the main looper so the list has child views before the tests
        // call getChildAt or click.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void saveWritesEveryPieceWithTheCodesNames() throws Exception {
        ResultActivity a = start();
        assertEquals(4, a.resultList.getAdapter().getItemCount());
        a.saveBtn.performClick();
        File dir = new File(AppConfig.getInstance().getSaveDir());
        String[] names = dir.list();
        // Sorting puts the files in index order, because the indices 0 to 3 are single digits.
        Arrays.sort(names);
        assertEquals(4, names.length);
        // The prefix before "index_" is taken from the first name, and the loop requires all four
        // names to share it, so all copies carry one prefix.
        String millis = names[0].substring(0, names[0].indexOf("index_"));
        for (int i = 0; i < 4; i++) {
            assertEquals(millis + "index_" + i + ".jpg", names[i]);
            assertArrayEquals(Files.readAllBytes(new File(PieceStore.getInstance().pieces.get(i).path).toPath()),
                    Files.readAllBytes(new File(dir, names[i]).toPath()));
            // each copy is handed to the media scanner, last piece first
            Intent scan = shadowOf(a).getBroadcastIntents().get(3 - i);
            // With the broadcasts in reverse order, piece 0 is matched against broadcast 3 and
            // piece 3 against broadcast 0.
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.fromFile(new File(dir, names[i])), scan.getData());
        }
    }

    @Test
    public void tapSharesThatPieceToInstagram() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.instagram.android";
        // Registers Instagram's package with the shadow package manager so the activity finds it
        // installed.
        shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(info);
        ResultActivity a = start();
        // Child 2 is backed by piece p2, which is why the shared stream path must end in
        // "/p2.jpg".
        a.resultList.getChildAt(2).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("image/*", sent.getType());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The piece is shared through a content URI with a read grant, not as a file URI.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/p2.jpg"));
    }

    @Test
    public void tapWithoutInstagramShowsToast() {
        ResultActivity a = start();
        a.resultList.getChildAt(0).performClick();
        // No Instagram package is registered in this test, so no activity starts and only the
        // toast appears.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Please install Instagram first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyStoreClosesTheScreen() {
        // Clears the four pieces that fill() just added, leaving the activity nothing to show.
        PieceStore.getInstance().clear();
        assertTrue(start().isFinishing());
    }
}
