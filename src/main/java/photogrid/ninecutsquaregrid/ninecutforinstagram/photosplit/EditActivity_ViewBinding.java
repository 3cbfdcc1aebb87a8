/*
 * Binds seven views of EditActivity's layout to its fields in the constructor and clears them
 * again in unbind. Other EditActivity views are looked up separately in onCreate.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.ui.ChangeColorImageView;

import butterknife.internal.Utils;

public class EditActivity_ViewBinding implements Unbinder {
    public EditActivity target;

    /**
     * Each lookup fails when the id is missing from the given root or the view is of another type;
     * the quoted field name is used in that error.
     */
    public EditActivity_ViewBinding(EditActivity editActivity, View view) {
        this.target = editActivity;
        editActivity.changeColorImageView = Utils.findRequiredViewAsType(view, R.id.crop_mask, "field 'changeColorImageView'", ChangeColorImageView.class);
        editActivity.cropFrame = Utils.findRequiredViewAsType(view, R.id.crop_frame, "field 'cropFrame'", FrameLayout.class);
        editActivity.cropView = Utils.findRequiredViewAsType(view, R.id.crop_view, "field 'cropView'", UCropView.class);
        editActivity.defaultFrame = Utils.findRequiredViewAsType(view, R.id.one_three, "field 'defaultFrame'", TextView.class);
        editActivity.frameContainer = Utils.findRequiredViewAsType(view, R.id.frame_list, "field 'frameContainer'", LinearLayout.class);
        editActivity.lineMask = Utils.findRequiredViewAsType(view, R.id.line_mask, "field 'lineMask'", ImageView.class);
        editActivity.progressWheelView = Utils.findRequiredViewAsType(view, R.id.rotate_progress, "field 'progressWheelView'", HorizontalProgressWheelView.class);
    }

    @Override
    public void unbind() {
        EditActivity editActivity = this.target;
        if (editActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released before the fields are nulled.
        this.target = null;
        editActivity.changeColorImageView = null;
        editActivity.cropFrame = null;
        editActivity.cropView = null;
        editActivity.defaultFrame = null;
        editActivity.frameContainer = null;
        editActivity.lineMask = null;
        editActivity.progressWheelView = null;
    }
}
