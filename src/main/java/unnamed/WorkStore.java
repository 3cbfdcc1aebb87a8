/*
 * A lazily created singleton. On first request it parses the saved works from a JSON array in
 * PrefsManager's preferences and keeps them in one in-memory list. toJson writes that list back in
 * the same shape, and save stores a JSON string under KEY. The constructor reads PrefsManager's
 * preferences, so PrefsManager.init must run before the first getInstance. Changes to the list are
 * persisted only when a caller passes toJson's output to save.
 */
package unnamed;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The saved works, kept as JSON under KEY in PrefsManager's preferences; loaded at first use. */
public class WorkStore {
    static final String KEY = "works";
    private static WorkStore instance;
    public SharedPreferences preferences;
    private final List<WorkItem> works = new ArrayList<>();

    /**
     * synchronized so two threads cannot each build and parse their own instance.
     */
    public static synchronized WorkStore getInstance() {
        if (instance == null) {
            instance = new WorkStore();
        }
        return instance;
    }

    private WorkStore() {
        preferences = PrefsManager.getInstance().preferences;
        try {
            // A missing key reads as "[]", which gives an empty list.
            JSONArray array = new JSONArray(preferences.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                JSONArray p = o.getJSONArray("pieces");
                List<PieceItem> pieces = new ArrayList<>();
                for (int j = 0; j < p.length(); j++) {
                    pieces.add(new PieceItem(p.getJSONObject(j).getString("path"), p.getJSONObject(j).getInt("index")));
                }
                // The field names must match toJson: id, rows, columns, cover and pieces, with
                // path and index for each piece.
                works.add(new WorkItem(o.getLong("id"), o.getInt("rows"), o.getInt("columns"), o.getString("cover"), pieces));
            }
        } catch (JSONException e) {
            // Malformed JSON stops the parse at the first bad entry; works already added stay in
            // the list.
            e.printStackTrace();
        }
    }

    /** The live list: the adapter and the delete code share it. */
    public List<WorkItem> getWorks() {
        return works;
    }

    public String toJson() {
        JSONArray array = new JSONArray();
        try {
            for (WorkItem work : works) {
                JSONArray pieces = new JSONArray();
                for (PieceItem piece : work.pieces) {
                    pieces.put(new JSONObject().put("path", piece.path).put("index", piece.index));
                }
                array.put(new JSONObject().put("id", work.id).put("rows", work.rows).put("columns", work.columns)
                        .put("cover", work.coverPath).put("pieces", pieces));
            }
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
        // e.g. [{"id":1,"rows":3,"columns":3,"cover":"...","pieces":[{"path":"...","index":0},
        // ...]}].
        return array.toString();
    }

    public void save(SharedPreferences preferences, String json) {
        // apply writes to disk in the background, while reads from the same preferences object see
        // the new value at once.
        preferences.edit().putString(KEY, json).apply();
    }
}
