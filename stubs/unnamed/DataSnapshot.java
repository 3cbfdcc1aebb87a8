// Stand-in for the realtime database client's DataSnapshot: the JSON value at a path (null when absent).
package unnamed;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataSnapshot {
  private final Object value;

  DataSnapshot(Object value) {
    this.value = value;
  }

  /** Maps an object node onto a new T: each public String/int field takes the key of its name. */
  public <T> T getValue(Class<T> type) {
    if (value == null) {
      return null;
    }
    JSONObject node = (JSONObject) value;
    try {
      T result = type.getDeclaredConstructor().newInstance();
      for (Field field : type.getFields()) {
        String key = field.getName();
        if (node.has(key)) {
          field.set(result, field.getType() == int.class ? node.getInt(key) : node.getString(key));
        }
      }
      return result;
    } catch (ReflectiveOperationException | JSONException | ClassCastException e) {
      throw new DatabaseException("Can't convert the node to " + type.getName() + ": " + e);
    }
  }
}
