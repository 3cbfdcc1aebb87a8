package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

/** The mask panel: a row of masks ("none" first; each view's tag is the mask name) and a colour entry. */
public class GridHelper extends PopupWindow implements View.OnClickListener {
    public interface GridListener {
        void onMaskChanged(String name);

        /** The colour entry was tapped. */
        void onColorEntryClicked();
    }

    private final LinearLayout anchor;
    private final GridListener listener;

    public GridHelper(Activity activity, LinearLayout anchor, GridListener listener) {
        super(activity.getLayoutInflater().inflate(R.layout.panel_mask, anchor, false),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        this.listener = listener;
        ViewGroup list = getContentView().findViewById(R.id.mask_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setOnClickListener(this);
        }
    }

    /** Shows the panel over the bottom of crop_frame, above the bottom controls, leaving the layout as it is. */
    public void show() {
        showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight() - anchor.findViewById(R.id.crop_frame).getBottom());
    }

    public void hide() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mask_color) {
            listener.onColorEntryClicked();
        } else {
            listener.onMaskChanged((String) view.getTag());
        }
    }
}
