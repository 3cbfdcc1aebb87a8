// Stand-in for the realtime database client's registration bookkeeping: the live registrations.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EventRegistrationManager {
  public static final EventRegistrationManager INSTANCE = new EventRegistrationManager();
  final List<ValueEventRegistration> registrations = new ArrayList<>();

  public synchronized void register(ValueEventRegistration registration) {
    registrations.add(registration);
  }
}
