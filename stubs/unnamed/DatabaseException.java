// Stand-in for the realtime database client's DatabaseException (unchecked).
package unnamed;

public class DatabaseException extends RuntimeException {
  public DatabaseException(String message) {
    super(message);
  }
}
