/*
 * Describes one album row and carries it between screens as a Parcelable. fromCursor reads the
 * rows AlbumCollection builds, and isAll recognises "All" by its id. The parcel form writes the
 * three strings as one array followed by count, and CREATOR reads them back in that same order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

/** A bucket of the device's photos, or the "All" album (id ALL_ID) holding every one. */
public class Album implements Parcelable {
  public static final String ALL_ID = "-1";
  public final String id;
  public final String cover;
  public final String displayName;
  public long count;

  public Album(String id, String cover, String displayName, long count) {
    this.id = id;
    this.cover = cover;
    this.displayName = displayName;
    this.count = count;
  }

  /** Reads the cursor's row of AlbumCollection.COLUMNS. */
  public static Album fromCursor(Cursor cursor) {
    // Indexes follow AlbumCollection.COLUMNS: 1 bucket_id, 2 name, 3 cover, 4 count. The
    // constructor takes the cover before the name, and column 0 is not kept.
    return new Album(cursor.getString(1), cursor.getString(3), cursor.getString(2), cursor.getLong(4));
  }

  public Uri getCoverUri() {
    // null when the row has no cover, such as the "All" row when no photos matched.
    return cover == null ? null : Uri.parse(cover);
  }

  public boolean isAll() {
    return ALL_ID.equals(id);
  }

  public String getDisplayName(Context context) {
    // The "All" row stores a null name, so its label comes from resources instead.
    return isAll() ? context.getString(R.string.album_name_all) : displayName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The array order id, cover, displayName must match the indexes createFromParcel reads.
    dest.writeStringArray(new String[]{id, cover, displayName});
    dest.writeLong(count);
  }

  public static final Creator<Album> CREATOR = new Creator<Album>() {
    @Override
    public Album createFromParcel(Parcel in) {
      String[] s = in.createStringArray();
      return new Album(s[0], s[1], s[2], in.readLong());
    }

    @Override
    public Album[] newArray(int size) {
      return new Album[size];
    }
  };
}
