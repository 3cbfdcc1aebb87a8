/*
 * Builds the album list from a single MediaStore query over the configured image types, sorted
 * newest first. onCreateLoader groups the rows by bucket_id in a LinkedHashMap, so buckets keep
 * the order of their newest photo. It returns a MatrixCursor whose first row is "All" with the
 * total count. Results reach AlbumCallbacks through the loader controller, and queryImages is also
 * used by AlbumMediaCollection.
 */
package unnamed;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.util.LinkedHashMap;

/** Loads the album list: "All" first, then each bucket, newest first, its newest photo as cover. */
public class AlbumCollection implements LoaderController.Callbacks {
  /**
   * Column order that Album.fromCursor reads by index.
   */
  public static final String[] COLUMNS = {"_id", "bucket_id", "bucket_display_name", "cover", "count"};
  public final FragmentActivity activity;
  public LoaderController loaderManager = new LoaderControllerImpl();
  public AlbumCallbacks callbacks;
  public int currentSelection;

  public AlbumCollection(FragmentActivity activity, AlbumCallbacks callbacks) {
    this.activity = activity;
    this.callbacks = callbacks;
  }

  /** The photos of the configured mime types, newest first; where adds to the selection. */
  public static Cursor queryImages(FragmentActivity activity, String[] projection, String where, String... args) {
    // One slot for each mime type plus one for each extra argument. The mime types fill the front
    // so that the where clause's placeholders line up with args.
    String[] allArgs = new String[MediaPickerConfig.instance.mimeTypes.size() + args.length];
    StringBuilder selection = new StringBuilder("mime_type IN (");
    int i = 0;
    for (MimeType type : MediaPickerConfig.instance.mimeTypes) {
      // Example: two types give "mime_type IN (?,?)". With where " AND bucket_id=?" and one arg,
      // allArgs becomes [type1, type2, id].
      selection.append(i == 0 ? "?" : ",?");
      allArgs[i++] = type.mimeType;
    }
    System.arraycopy(args, 0, allArgs, i, args.length);
    // where is appended straight after the closing parenthesis, so it must be empty or start with
    // " AND". The date_modified DESC order is what makes each bucket's first row its newest photo.
    return activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        projection, selection.append(')').append(where).toString(), allArgs, "date_modified DESC");
  }

  @Override
  public Cursor onCreateLoader(int id, Bundle args) {
    // Indexes 2 and 3 below refer to this projection: bucket_id and bucket_display_name.
    Cursor images = queryImages(activity, new String[]{"_id", "mime_type", "bucket_id", "bucket_display_name"}, "");
    LinkedHashMap<String, Object[]> buckets = new LinkedHashMap<>();
    String allCover = null;
    while (images.moveToNext()) {
      String cover = MediaItem.valueOf(images).uri.toString();
      Object[] row = buckets.get(images.getString(2));
      if (row == null) {
        // A new bucket row gets an _id counting from 1 (0 belongs to "All"), its first and
        // therefore newest photo as cover, and a count of 0 before the increment below.
        row = new Object[]{buckets.size() + 1, images.getString(2), images.getString(3), cover, 0};
        buckets.put(images.getString(2), row);
        // "All" takes the cover of the first bucket created, which is the newest photo overall.
        allCover = allCover == null ? cover : allCover;
      }
      // Counts every photo, including the first one. Example: a bucket with 3 photos ends at 3.
      row[4] = (Integer) row[4] + 1;
    }
    MatrixCursor albums = new MatrixCursor(COLUMNS);
    // The total comes from the image cursor, so with no images "All" has count 0 and a null cover.
    albums.addRow(new Object[]{0, Album.ALL_ID, null, allCover, images.getCount()});
    // Closed only after getCount has been read; the cursor returned is the in-memory one.
    images.close();
    for (Object[] row : buckets.values()) {
      albums.addRow(row);
    }
    return albums;
  }

  @Override
  public void onLoadFinished(Cursor cursor) {
    callbacks.onAlbumLoad(cursor);
  }

  @Override
  public void onLoaderReset() {
    callbacks.onAlbumReset();
  }

  public interface AlbumCallbacks {
    void onAlbumLoad(Cursor cursor);

    void onAlbumReset();
  }
}
