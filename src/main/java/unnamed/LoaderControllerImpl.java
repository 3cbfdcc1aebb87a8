/*
 * Runs the picker's queries synchronously on the calling thread and delivers each cursor to its
 * callbacks on a later turn of the main looper. Loaders are kept per id in ViewModel.
 * destroyLoader removes a loader, marks it destroyed so a pending delivery is skipped, resets its
 * callbacks and closes its cursor.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public class LoaderControllerImpl implements LoaderController {
  public final ViewModel viewModel = new ViewModel();
  public final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void initLoader(int id, Bundle args, Callbacks callbacks) {
    // An installed id keeps its existing cursor, and the new args and callbacks are ignored.
    if (viewModel.getLoader(id) == null) {
      createAndInstallLoader(id, args, callbacks, null);
    }
  }

  @Override
  public void destroyLoader(int id) {
    LoaderInfo info = viewModel.getLoader(id);
    if (info != null) {
      // Removed before destroy so the id can be initialized again right away.
      viewModel.loaders.remove(id);
      info.destroy(true);
    }
  }

  /** Queries now, delivers on a later main-thread turn, then closes the prior loader's cursor. */
  public void createAndInstallLoader(int id, Bundle args, Callbacks callbacks, Cursor prior) {
    // The flag is true only while the query runs; finally clears it even if onCreateLoader throws.
    viewModel.creating = true;
    LoaderInfo info;
    try {
      info = new LoaderInfo(callbacks, callbacks.onCreateLoader(id, args));
    } finally {
      viewModel.creating = false;
    }
    // Installed before the post runs, so a destroyLoader called in between marks it destroyed and
    // skips onLoadFinished.
    viewModel.loaders.put(id, info);
    handler.post(() -> {
      if (!info.destroyed) {
        callbacks.onLoadFinished(info.cursor);
      }
      // The prior cursor is closed only after the new one has been delivered, so consumers can
      // swap away from it first.
      if (prior != null) {
        prior.close();
      }
    });
  }

  public static class ViewModel {
    public final SparseArray<LoaderInfo> loaders = new SparseArray<>();
    public boolean creating;

    public boolean isCreatingLoader() {
      return creating;
    }

    public LoaderInfo getLoader(int id) {
      return loaders.get(id);
    }
  }

  public static class LoaderInfo {
    public final Callbacks callbacks;
    public final Cursor cursor;
    public boolean destroyed;

    public LoaderInfo(Callbacks callbacks, Cursor cursor) {
      this.callbacks = callbacks;
      this.cursor = cursor;
    }

    /** Stops delivery; reset also resets the callbacks and closes the cursor, else it is returned. */
    public Cursor destroy(boolean reset) {
      destroyed = true;
      // Without reset, the cursor is handed back open for the caller to close.
      if (!reset) {
        return cursor;
      }
      callbacks.onLoaderReset();
      cursor.close();
      return null;
    }
  }
}
