// Stand-in for the realtime database client's Query: a node's path plus its query parameters.
package unnamed;

import java.util.Map;

public class DbQuery {
  public final DbRepo repo;
  public final DbPath path;
  /** Ordering/limit parameters; a plain reference has none. */
  public final Map<String, Object> params;

  DbQuery(DbRepo repo, DbPath path, Map<String, Object> params) {
    this.repo = repo;
    this.path = path;
    this.params = params;
  }
}
