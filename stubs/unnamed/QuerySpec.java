// Stand-in for the realtime database client's QuerySpec: which node a registration listens to.
package unnamed;

import java.util.Map;

public final class QuerySpec {
  final DbPath path;
  final Map<String, Object> params;

  public QuerySpec(DbPath path, Map<String, Object> params) {
    this.path = path;
    this.params = params;
  }
}
