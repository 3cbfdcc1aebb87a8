package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

/**
 * Joins the policy, rate, share and more-apps buttons to the activity's onClick. Each is required,
 * so a missing id fails when binding.
 */
public class SplashStartActivity_ViewBinding implements Unbinder {
    private static final int[] CLICK_IDS = {R.id.btn_policy, R.id.btn_rate, R.id.btn_share, R.id.btn_moreapp};
    public SplashStartActivity target;
    public View source;

    public SplashStartActivity_ViewBinding(SplashStartActivity target, View source) {
        this.target = target;
        this.source = source;
        for (int id : CLICK_IDS) {
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(target);
        }
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        for (int id : CLICK_IDS) {
            source.findViewById(id).setOnClickListener(null);
        }
    }
}
