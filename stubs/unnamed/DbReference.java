// Stand-in for the realtime database client's DatabaseReference.
package unnamed;

import java.util.Collections;

public final class DbReference extends DbQuery {
  public DbReference(DbRepo repo, DbPath path) {
    super(repo, path, Collections.emptyMap());
  }

  public DbQuery child(String key) {
    return new DbReference(repo, path.child(key));
  }
}
