package unnamed;

import android.database.Cursor;
import android.os.Bundle;

/** The picker's small loader manager: one cursor per loader id, delivered on the main thread. */
public interface LoaderController {
  void initLoader(int id, Bundle args, Callbacks callbacks);

  void destroyLoader(int id);

  interface Callbacks {
    /** Runs the query for args. */
    Cursor onCreateLoader(int id, Bundle args);

    void onLoadFinished(Cursor cursor);

    /** The loader's cursor is about to be closed. */
    void onLoaderReset();
  }
}
