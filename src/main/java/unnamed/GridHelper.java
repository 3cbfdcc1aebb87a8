package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

/** The mask panel: a row of masks ("none" first; each view's tag is the mask name) and a colour entry. */
public class GridHelper implements View.OnClickListener {
    public interface GridListener {
        void onMaskChanged(String name);

        /** The colour entry was tapped. */
        void onAngleChanged();
    }

    private final LinearLayout anchor;
    private final GridListener listener;
    private final View panel;

    public GridHelper(Activity activity, LinearLayout anchor, GridListener listener) {
        this.anchor = anchor;
        this.listener = listener;
        panel = activity.getLayoutInflater().inflate(R.layout.panel_mask, anchor, false);
        ViewGroup list = panel.findViewById(R.id.mask_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setOnClickListener(this);
        }
    }

    public boolean isShowing() {
        return panel.getParent() != null;
    }

    /** Adds the panel just above the anchor's last child (the tab bar). */
    public void show() {
        anchor.addView(panel, anchor.getChildCount() - 1);
    }

    public void hide() {
        anchor.removeView(panel);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mask_color) {
            listener.onAngleChanged();
        } else {
            listener.onMaskChanged((String) view.getTag());
        }
    }
}
