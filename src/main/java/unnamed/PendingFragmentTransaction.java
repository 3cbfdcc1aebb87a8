/*
 * Wraps one FragmentTransaction so callers choose add or replace with an int op code and then
 * commit. doAddOp can queue several operations before commit is called.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/** An AndroidX FragmentTransaction taking its op codes (1 add, 2 replace). */
public class PendingFragmentTransaction {
  public static final int OP_ADD = 1;
  public static final int OP_REPLACE = 2;
  private final FragmentTransaction transaction;

  public PendingFragmentTransaction(FragmentTransaction transaction) {
    this.transaction = transaction;
  }

  /**
   * Only OP_ADD and OP_REPLACE are accepted; any other value throws IllegalArgumentException
   * before the transaction is touched.
   */
  public void doAddOp(int containerId, Fragment fragment, String tag, int opcmd) {
    if (opcmd == OP_ADD) {
      transaction.add(containerId, fragment, tag);
    } else if (opcmd == OP_REPLACE) {
      transaction.replace(containerId, fragment, tag);
    } else {
      throw new IllegalArgumentException("Unknown op " + opcmd);
    }
  }

  public int commit() {
    // Returns the id from FragmentTransaction.commit, which is negative unless the transaction was
    // added to the back stack.
    return transaction.commit();
  }
}
