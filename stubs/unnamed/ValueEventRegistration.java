// Stand-in for the realtime database client's ValueEventRegistration: a listener on a query.
package unnamed;

public final class ValueEventRegistration {
  final DbRepo repo;
  final ValueEventListener listener;
  final QuerySpec spec;

  public ValueEventRegistration(DbRepo repo, ValueEventListener listener, QuerySpec spec) {
    this.repo = repo;
    this.listener = listener;
    this.spec = spec;
  }
}
