// Stand-in for the realtime database client's ValueEventListener: called on the main thread.
package unnamed;

public interface ValueEventListener {
  void onDataChange(DataSnapshot snapshot);

  void onCancelled(DatabaseError error);
}
