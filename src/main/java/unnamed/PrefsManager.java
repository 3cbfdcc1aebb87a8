/*
 * Process-wide holder for one SharedPreferences file. preferences stays null until init runs with
 * a Context, and WorkStore reads it when first created.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's "org_nine_splite" preferences (split counter and saved works). */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();
    public SharedPreferences preferences;

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init again replaces the reference with the same named file.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("org_nine_splite", Context.MODE_PRIVATE);
    }
}
