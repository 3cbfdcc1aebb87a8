// Stand-in for the realtime database client's Path: the keys from the root to a node.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DbPath {
  public static final DbPath EMPTY = new DbPath(Collections.emptyList());
  final List<String> keys;

  private DbPath(List<String> keys) {
    this.keys = keys;
  }

  DbPath child(String key) {
    List<String> next = new ArrayList<>(keys);
    next.add(key);
    return new DbPath(Collections.unmodifiableList(next));
  }
}
