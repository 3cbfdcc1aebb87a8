package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Shows the mask stretched over its bounds, tinted in PALETTE[colorIndex] (its own colours when -1). */
public class ChangeColorImageView extends View {
    /** The colours the colour panel offers; colorIndex points into it. */
    public static final int[] PALETTE = {0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFFFFB300, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};
    public Bitmap maskBitmap;
    public int colorIndex = -1;

    public ChangeColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMask(canvas, maskBitmap, colorIndex, new RectF(0, 0, getWidth(), getHeight()));
    }

    /** Draws mask into dst as this view shows it; the crop callback draws the saved image with it. */
    public static void drawMask(Canvas canvas, Bitmap mask, int colorIndex, RectF dst) {
        if (mask == null) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (colorIndex >= 0) {
            paint.setColorFilter(new PorterDuffColorFilter(PALETTE[colorIndex], PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(mask, null, dst, paint);
    }
}
