package unnamed;

import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.EditActivity;

/** The rotate wheel: turns the image as the wheel scrolls, then fits it back into the crop frame. */
public class ScrollListener implements HorizontalProgressWheelView.ScrollingListener {
    /** Wheel pixels per degree of rotation (uCrop's own screen uses the same). */
    private static final float SENSITIVITY = 42.0f;
    private final EditActivity activity;

    public ScrollListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        activity.cropImageView.cancelAllAnimations();
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        activity.cropImageView.postRotate(delta / SENSITIVITY);
    }

    @Override
    public void onScrollEnd() {
        activity.cropImageView.setImageToWrapCropBounds();
    }
}
