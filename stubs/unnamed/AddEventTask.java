// Stand-in for the realtime database client's task that attaches a registration on the repo's run loop.
package unnamed;

public final class AddEventTask implements Runnable {
  private final DbQuery query;
  private final ValueEventRegistration registration;

  public AddEventTask(DbQuery query, ValueEventRegistration registration) {
    this.query = query;
    this.registration = registration;
  }

  @Override
  public void run() {
    query.repo.addEventRegistration(registration);
  }
}
