/*
 * Fills UserWorkActivity's back button, empty-view layout and list by id, requiring each to exist
 * with the stated type, and nulls the three fields on unbind. A second unbind throws
 * IllegalStateException because the target reference is already cleared.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class UserWorkActivity_ViewBinding implements Unbinder {
    public UserWorkActivity target;

    public UserWorkActivity_ViewBinding(UserWorkActivity target, View source) {
        this.target = target;
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", TextView.class);
        target.emptyTip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'emptyTip'", RelativeLayout.class);
        target.workList = Utils.findRequiredViewAsType(source, R.id.works_list, "field 'workList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is nulled, which marks the
        // bindings as gone.
        UserWorkActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.backBtn = null;
            target.emptyTip = null;
            target.workList = null;
        }
    }
}
