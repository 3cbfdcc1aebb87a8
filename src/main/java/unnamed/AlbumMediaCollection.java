/*
 * Loads one album's photos through loader id 2 and feeds them to MediaGridAdapter. load packs the
 * album and the capture flag into a Bundle. onCreateLoader records the album on the adapter, runs
 * query, and for "All" with capture on puts a one-row cursor holding MediaItem.CAPTURE_ID in
 * front. query is also used by the preview screen, so the preview's order matches the grid without
 * the capture row.
 */
package unnamed;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** Loads one album's photos (loader 2), with the camera tile's row first in "All" when capture is on. */
public class AlbumMediaCollection implements LoaderController.Callbacks {
  public static final String[] COLUMNS = {"_id", "mime_type"};

  public final FragmentActivity activity;
  public final MediaGridAdapter adapter;
  public LoaderController loaderManager = new LoaderControllerImpl();

  public AlbumMediaCollection(FragmentActivity activity, MediaGridAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  public void load(Album album, boolean captureEnable) {
    Bundle args = new Bundle();
    args.putParcelable("album_args", album);
    args.putBoolean("capture_enable_args", captureEnable);
    // LoaderControllerImpl creates a loader only when id 2 is not already installed, so a later
    // call with another album does nothing until that loader is destroyed.
    loaderManager.initLoader(2, args, this);
  }

  public static Cursor query(FragmentActivity activity, Album album) {
    return album.isAll() ? AlbumCollection.queryImages(activity, COLUMNS, "")
        : AlbumCollection.queryImages(activity, COLUMNS, " AND bucket_id=?", album.id);
  }

  @Override
  public Cursor onCreateLoader(int id, Bundle args) {
    Album album = args.getParcelable("album_args");
    adapter.album = album;
    Cursor media = query(activity, album);
    // Any album other than "All", or capture turned off, gets the plain photo cursor.
    if (!album.isAll() || !args.getBoolean("capture_enable_args")) {
      return media;
    }
    MatrixCursor capture = new MatrixCursor(COLUMNS);
    capture.addRow(new Object[]{MediaItem.CAPTURE_ID, "capture"});
    // The capture row sits at position 0, and every photo moves down by one; this is why the
    // preview adds gridOffset.
    return new MergeCursor(new Cursor[]{capture, media});
  }

  @Override
  public void onLoadFinished(Cursor cursor) {
    adapter.swapCursor(cursor);
  }

  @Override
  public void onLoaderReset() {
    // Detaches the cursor from the adapter before LoaderInfo.destroy closes it.
    adapter.swapCursor(null);
  }
}
