/*
 * Robolectric tests of the crop-and-split editor. Each test writes a 300x300 PNG of nine 100x100
 * blocks, opens EditActivity on it, drives the controls and inspects the piece files. split
 * presses the split control and waits for the result activity's intent. It checks that intent's
 * row and column extras, the pieces in PieceStore and the first work in WorkStore. assertColor
 * compares one pixel with an expected colour within a small channel tolerance. uCrop works on
 * background threads and real time, so every wait alternates looper idling with real sleeps.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.ui.ChangeColorImageView;
import unnamed.AppConfig;
import unnamed.PieceItem;
import unnamed.PieceStore;
import unnamed.WorkItem;
import unnamed.WorkStore;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    /** The source photo: 300x300, a distinct colour per 100x100 block, in reading order. */
    private static final int[] BLOCKS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF,
            0xFFFF00FF, 0xFF000000, 0xFF804000, 0xFF808080};

    private EditActivity start() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Block i sits at column i % 3 and row i / 3, e.g. i = 5 fills x 200..300, y 100..200.
        for (int i = 0; i < 9; i++) {
            paint.setColor(BLOCKS[i]);
            canvas.drawRect(i % 3 * 100, i / 3 * 100, i % 3 * 100 + 100, i / 3 * 100 + 100, paint);
        }
        // Written to the app cache and handed to EditActivity as a file URI under "imageUri".
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("imageUri", Uri.fromFile(file));
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The crop view reaching full alpha is taken as the image being loaded and shown.
        waitFor(() -> activity.cropView.getAlpha() == 1f);
        settle();
        return activity;
    }

    /** uCrop loads, animates and crops off the main thread: runs the main looper until cond holds. */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // At most 300 rounds of 20 ms looper time plus 20 ms real sleep, about 6 s of real
        // waiting, before it fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Lets uCrop's 500 ms wrap-to-crop-bounds animation (timed by the real clock) finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // 20 rounds of 50 ms real sleep make 1 s, twice the animation's length.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Splits and checks that the result screen opened with rows x cols pieces and the work was recorded. */
    private List<PieceItem> split(EditActivity activity, int rows, int cols) throws InterruptedException {
        activity.findViewById(R.id.tv_split).performClick();
        // A one-element array lets the lambda keep the intent it fetched.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda must store the one
        // it saw for the checks below.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ResultActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(rows, started[0].getIntExtra("row", 0));
        assertEquals(cols, started[0].getIntExtra("col", 0));
        List<PieceItem> pieces = PieceStore.getInstance().pieces;
        // Index 0 is taken as the work this split just saved.
        WorkItem work = WorkStore.getInstance().getWorks().get(0);
        assertEquals(rows, work.rows);
        assertEquals(cols, work.columns);
        assertEquals(pieces.get(0).path, work.pieces.get(0).path);
        // Finding the cover's file name in the stored preference text shows the work was written
        // out, not only kept in memory.
        assertTrue(WorkStore.getInstance().preferences.getAll().toString().contains(new File(work.coverPath).getName()));
        Bitmap cover = BitmapFactory.decodeFile(work.coverPath);
        assertEquals(rows * cols, pieces.size());
        for (int i = 0; i < pieces.size(); i++) {
            assertEquals(i, pieces.get(i).index);
            Bitmap piece = BitmapFactory.decodeFile(pieces.get(i).path);
            // Each piece is exactly the cover's width divided by cols, e.g. a 297 px cover split
            // three ways gives 99.
            assertEquals(cover.getWidth() / cols, piece.getWidth());
            assertEquals(cover.getHeight() / rows, piece.getHeight());
            // The 98..100 range allows for the crop frame landing a pixel or two inside the 300 px
            // photo.
            assertTrue(piece.getWidth() >= 98 && piece.getWidth() <= 100);
            assertEquals(piece.getWidth(), piece.getHeight());
        }
        return pieces;
    }

    private static void assertColor(int expected, String path, int x, int y) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A negative coordinate means the centre, e.g. -1 on a 99 px piece samples x 49.
        int actual = bitmap.getPixel(x < 0 ? bitmap.getWidth() / 2 : x, y < 0 ? bitmap.getHeight() / 2 : y);
        // Sum of absolute channel differences, with alpha ignored; staying under 24 tolerates blur
        // from scaling and compression.
        int diff = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual) + " != " + Integer.toHexString(expected), diff < 24);
    }

    @Test
    public void splitsTheDefaultGridIntoNinePiecesInReadingOrder() throws Exception {
        EditActivity activity = start();
        List<PieceItem> pieces = split(activity, 3, 3);
        for (int i = 0; i < 9; i++) {
            // The nine pieces must match the nine blocks in turn, which checks both the cut and
            // its order.
            assertColor(BLOCKS[i], pieces.get(i).path, -1, -1);
        }
    }

    @Test
    public void oneByThreeLabelSetsGridAndAspectAndSplitsTheMiddleBand() throws Exception {
        EditActivity activity = start();
        View label = null;
        for (int i = 0; i < activity.frameContainer.getChildCount(); i++) {
            View child = activity.frameContainer.getChildAt(i);
            // Keeps the last child whose text is "1x3"; each child is cast to TextView.
            label = "1x3".equals(((android.widget.TextView) child).getText().toString()) ? child : label;
        }
        label.performClick();
        settle();
        assertTrue(label.isSelected());
        assertFalse(activity.defaultFrame.isSelected());
        // The overlay's grid fields are read by reflection: no row lines and two column lines
        // split the frame into three.
        assertEquals(0, (int) ReflectionHelpers.getField(activity.overlayView, "mCropGridRowCount"));
        assertEquals(2, (int) ReflectionHelpers.getField(activity.overlayView, "mCropGridColumnCount"));
        // Aspect 3 means width three times height, so on the square photo the frame covers the
        // middle 300x100 band.
        assertEquals(3f, activity.cropImageView.getTargetAspectRatio(), 0.001f);
        List<PieceItem> pieces = split(activity, 1, 3);
        for (int i = 0; i < 3; i++) {
            // The pieces must hold blocks 3, 4 and 5, the middle row.
            assertColor(BLOCKS[3 + i], pieces.get(i).path, -1, -1);
        }
    }

    @Test
    public void maskChosenInThePanelIsDrawnInItsColourOntoThePieces() throws Exception {
        EditActivity activity = start();
        // rotate_btn opens the mask panel held by gridHelper.
        activity.findViewById(R.id.rotate_btn).performClick();
        View maskPanel = activity.gridHelper.getContentView();
        // The circle mask is found by its view tag.
        maskPanel.findViewWithTag("circle").performClick();
        maskPanel.findViewById(R.id.mask_color).performClick();
        View colorPanel = activity.rotateHelper.getContentView();
        ((ViewGroup) colorPanel.findViewById(R.id.color_list)).getChildAt(5).performClick();
        assertEquals(View.VISIBLE, activity.changeColorImageView.getVisibility());
        // Closing the colour panel keeps the chosen colour on the mask for the split.
        colorPanel.findViewById(R.id.color_close).performClick();
        assertFalse(activity.rotateHelper.isShowing());
        List<PieceItem> pieces = split(activity, 3, 3);
        // The circle covers the middle piece; the photo's corners stay outside it.
        assertColor(ChangeColorImageView.PALETTE[5], pieces.get(4).path, -1, -1);
        // y 90 lies near the bottom of the top-middle piece, where the circle reaches up from the
        // middle piece.
        assertColor(ChangeColorImageView.PALETTE[5], pieces.get(1).path, -1, 90);
        // Pixel (3, 3) of the first piece and (95, 95) of the last lie at the photo's corners,
        // outside the circle.
        assertColor(BLOCKS[0], pieces.get(0).path, 3, 3);
        assertColor(BLOCKS[8], pieces.get(8).path, 95, 95);
    }

    @Test
    public void rotateWheelTurnsTheImageAndRefitsItToTheCropFrame() throws Exception {
        EditActivity activity = start();
        // ll_rotate brings up the rotation wheel.
        activity.findViewById(R.id.ll_rotate).performClick();
        float scale = activity.cropImageView.getCurrentScale();
        View wheel = activity.progressWheelView;
        // Dragging from x 200 to 116 moves 84 px; ScrollListener divides by 42 px per degree,
        // which gives the 2 degrees asserted below.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 116, 10, 0));
        assertEquals(2f, activity.cropImageView.getCurrentAngle(), 0.01f);
        wheel.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 116, 10, 0));
        settle();
        // A turned image only covers the square frame again once zoomed in.
        assertTrue(activity.cropImageView.getCurrentScale() > scale * 1.02f);
        // Neither the mask panel nor a tab switch lays the crop view out again.
        activity.findViewById(R.id.rotate_btn).performClick();
        // ll_grid switches tabs; the angle check after it shows that neither this nor the mask
        // panel reset the rotation.
        activity.findViewById(R.id.ll_grid).performClick();
        settle();
        assertEquals(2f, activity.cropImageView.getCurrentAngle(), 0.01f);
    }

    @Test
    public void cropFailureShowsToastAndStaysInTheEditor() throws Exception {
        // A plain file called "blocker" means no directory can be created beneath it, so writing
        // the pieces fails.
        File blocker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blocker");
        assertTrue(blocker.createNewFile());
        // Pointing folderPath beneath that file forces the split down its failure path.
        AppConfig.getInstance().folderPath = blocker.getPath() + "/work/";
        EditActivity activity = start();
        activity.findViewById(R.id.tv_split).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Split failed"));
        // No ResultActivity intent was recorded, and the activity is not finishing, so the user
        // stays in the editor.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
