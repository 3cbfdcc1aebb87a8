// Stand-in for the realtime database client's DatabaseError: why a listener was cancelled.
package unnamed;

public final class DatabaseError {
  private final String message;

  DatabaseError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
