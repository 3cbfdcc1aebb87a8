/*
 * Fills ResultActivity's four view fields from a root view by id, then clears them on unbind.
 * findRequiredViewAsType fails when an id is missing or its view has another type. Unbind may run
 * only once: it nulls its target, and a second call throws IllegalStateException.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ResultActivity_ViewBinding implements Unbinder {
    public ResultActivity target;

    public ResultActivity_ViewBinding(ResultActivity target, View source) {
        this.target = target;

        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", TextView.class);
        target.homeBtn = Utils.findRequiredViewAsType(source, R.id.home_btn, "field 'homeBtn'", TextView.class);
        target.resultList = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'resultList'", RecyclerView.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_album, "field 'saveBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the activity's fields be cleared after this.target is set to null,
        // which is what marks the bindings as gone.
        ResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;


            target.backBtn = null;
            target.homeBtn = null;
            target.resultList = null;
            target.saveBtn = null;
        }
    }
}
