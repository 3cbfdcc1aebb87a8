/*
 * A bottom popup with one swatch per ChangeColorImageView.PALETTE entry and a close control.
 * Tapping a swatch highlights it and reports its index. The close control reports
 * onColorPanelClosed. show highlights the given index and places the popup if it is not already
 * showing. The highlight lives only in the swatches' scale, with no separate selected-index field.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.ui.ChangeColorImageView;

/** The colour panel: a swatch per palette colour and a close entry. */
public class RotateHelper extends PopupWindow {
    public interface RotateListener {
        void onColorChanged(int index);

        /** The panel's close entry was tapped. */
        void onColorPanelClosed();
    }

    private final LinearLayout anchor;
    private final ViewGroup list;

    public RotateHelper(Activity activity, LinearLayout anchor, RotateListener listener) {
        // Inflated against the anchor for layout params but not attached to it, because the
        // PopupWindow holds the content view.
        super(activity.getLayoutInflater().inflate(R.layout.panel_color, anchor, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        list = getContentView().findViewById(R.id.color_list);
        int size = DisplayUtils.dpToPx(36.0f);
        // Each swatch's child index in list equals its palette index, which select relies on; the
        // close control sits outside color_list.
        for (int i = 0; i < ChangeColorImageView.PALETTE.length; i++) {
            final int index = i;
            View swatch = new View(activity);
            swatch.setBackgroundColor(ChangeColorImageView.PALETTE[i]);
            // The highlight is updated before the listener runs.
            swatch.setOnClickListener(v -> {
                select(index);
                listener.onColorChanged(index);
            });
            list.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        getContentView().findViewById(R.id.color_close).setOnClickListener(v -> listener.onColorPanelClosed());
    }

    /**
     * Shows the panel (once) with the swatch at colorIndex full size and the others shrunk, where
     * GridHelper shows the mask panel.
     */
    public void show(int colorIndex) {
        select(colorIndex);
        if (!isShowing()) {
            // With Gravity.BOTTOM the y offset counts up from the bottom: anchor height minus the
            // crop frame's bottom, e.g. 1600 - 1200 = 400, lines the panel's bottom up with the
            // frame's bottom when the anchor fills the window. Both values need the anchor laid
            // out.
            showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight() - anchor.findViewById(R.id.crop_frame).getBottom());
        }
    }

    public void hide() {
        dismiss();
    }

    private void select(int index) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The selected swatch is full size and the others 70 percent; an index outside the
            // list, e.g. -1, shrinks them all.
            float scale = i == index ? 1.0f : 0.7f;
            list.getChildAt(i).setScaleX(scale);
            list.getChildAt(i).setScaleY(scale);
        }
    }
}
