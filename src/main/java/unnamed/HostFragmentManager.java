/*
 * Thin wrapper over an AndroidX FragmentManager. Lookups go straight through, and each
 * beginTransaction wraps a new FragmentTransaction in a PendingFragmentTransaction.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** The activity's AndroidX FragmentManager, handing out PendingFragmentTransactions. */
public class HostFragmentManager {
  private final FragmentManager manager;

  public HostFragmentManager(FragmentManager manager) {
    this.manager = manager;
  }

  public Fragment findFragmentById(int id) {
    return manager.findFragmentById(id);
  }

  public PendingFragmentTransaction beginTransaction() {
    return new PendingFragmentTransaction(manager.beginTransaction());
  }
}
