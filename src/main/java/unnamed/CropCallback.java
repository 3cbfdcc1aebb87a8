/*
 * Handles uCrop's result for the edit screen. onBitmapCropped decodes the cropped file into a
 * mutable copy and paints the visible mask where it sat over the crop frame. It then writes each
 * grid piece and the full image as JPEGs in AppConfig's work folder, all named with one timestamp.
 * The pieces replace PieceStore's contents, and a WorkItem is put first in WorkStore and saved.
 * Decode and write errors go to onCropFailure, which shows a toast, and the result screen opens
 * only on success.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.EditActivity;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.ui.ChangeColorImageView;

/**
 * Takes uCrop's cropped file, draws the mask on it when one is shown, cuts it into rowCount x
 * colCount pieces in reading order, records the work and opens the result screen.
 */
public class CropCallback implements BitmapCropCallback {
    private final EditActivity activity;

    public CropCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
        Bitmap decoded = BitmapFactory.decodeFile(resultUri.getPath());
        if (decoded == null) {
            onCropFailure(new IOException("Cannot read " + resultUri));
            return;
        }
        // Makes a mutable ARGB_8888 copy, because the Canvas drawing the mask needs a mutable
        // bitmap.
        Bitmap image = decoded.copy(Bitmap.Config.ARGB_8888, true);
        ChangeColorImageView maskView = activity.changeColorImageView;
        // The mask is drawn only when a name other than "none" is set and the mask view is
        // visible.
        if (activity.maskName != null && !activity.maskName.equalsIgnoreCase("none") && maskView.getVisibility() == View.VISIBLE) {
            // The mask view's place over the crop frame, in the cropped image's pixels.
            RectF crop = activity.overlayView.getCropViewRect();
            // Subtracting the crop rect's origin places the view's bounds relative to the crop
            // frame, still in view pixels.
            RectF dst = new RectF(maskView.getLeft() - crop.left, maskView.getTop() - crop.top,
                    maskView.getRight() - crop.left, maskView.getBottom() - crop.top);
            Matrix scale = new Matrix();
            // Scales from view pixels to image pixels. Example: a crop 540 wide with an image 1080
            // wide gives a factor of 2, so a view edge 40 from the crop's left lands at x 80.
            scale.setScale(image.getWidth() / crop.width(), image.getHeight() / crop.height());
            scale.mapRect(dst);
            ChangeColorImageView.drawMask(new Canvas(image), maskView.maskBitmap, maskView.colorIndex, dst);
        }
        String folder = AppConfig.getInstance().folderPath;
        long time = System.currentTimeMillis();
        int rows = activity.rowCount, cols = activity.colCount;
        // Integer division drops the remainder pixels at the right and bottom. Example: 1081 wide
        // with 3 columns gives pieces 360 wide, and the last pixel column is left out.
        int pieceWidth = image.getWidth() / cols, pieceHeight = image.getHeight() / rows;
        PieceStore store = PieceStore.getInstance();
        // Cleared first so the store holds only this split's pieces.
        store.clear();
        try {
            for (int i = 0; i < rows * cols; i++) {
                String path = folder + time + "_" + i + ".jpg";
                // i % cols gives the column and i / cols the row. Example: in a 3x3 grid, i=5 is
                // column 2, row 1.
                save(Bitmap.createBitmap(image, i % cols * pieceWidth, i / cols * pieceHeight, pieceWidth, pieceHeight), path);
                store.pieces.add(new PieceItem(path, i));
            }
            String coverPath = folder + time + "_cover.jpg";
            save(image, coverPath);
            WorkStore works = WorkStore.getInstance();
            // Copies the list so the work keeps its pieces after the store is next cleared.
            // Inserting at index 0 keeps the newest work first.
            works.getWorks().add(0, new WorkItem(time, rows, cols, coverPath, new ArrayList<>(store.pieces)));
            works.save(works.preferences, works.toJson());
        } catch (IOException e) {
            // Files already written are kept, and PieceStore may hold part of the pieces. The
            // return stops the result screen from opening.
            onCropFailure(e);
            return;
        }
        activity.openResultActivity();
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 100 keeps the pieces as close as JPEG allows to the cropped image.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @Override
    public void onCropFailure(Throwable t) {
        DisplayUtils.showToast("Split failed: " + t.getMessage());
    }
}
