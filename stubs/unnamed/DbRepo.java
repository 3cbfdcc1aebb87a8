// Stand-in for the realtime database client's Repo: reads the JSON database file named by the URL
// and gives each registration the node at its path, on the main thread (its run loop).
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class DbRepo {
  private final String url;
  private final Handler runLoop = new Handler(Looper.getMainLooper());

  DbRepo(String url) {
    this.url = url;
  }

  public void scheduleNow(Runnable task) {
    runLoop.post(task);
  }

  void addEventRegistration(ValueEventRegistration registration) {
    Object node;
    try {
      File file = new File(url);
      byte[] bytes = new byte[(int) file.length()];
      try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
        in.readFully(bytes);
      }
      node = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
      for (String key : registration.spec.path.keys) {
        node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
      }
    } catch (IOException | JSONException e) {
      registration.listener.onCancelled(new DatabaseError("Can't read " + url + ": " + e));
      return;
    }
    registration.listener.onDataChange(new DataSnapshot(node));
  }
}
