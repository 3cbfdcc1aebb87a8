// Stand-in for the Firebase realtime database client (FirebaseDatabase): the URL names a JSON
// database file on this machine instead of a server.
package unnamed;

import com.google.firebase.FirebaseApp;

public final class RealtimeDatabase {
  private final String url;
  public DbRepo repo;

  private RealtimeDatabase(String url) {
    this.url = url;
  }

  public static RealtimeDatabase getInstance(FirebaseApp app, String url) {
    return new RealtimeDatabase(url);
  }

  public void init() {
    if (repo == null) {
      repo = new DbRepo(url);
    }
  }
}
