/*
 * Wraps one media store row as an id, a MIME type, a content URI and a duration. valueOf reads
 * these from a cursor already positioned on the row. The Parcelable pair writes and reads the same
 * three values in the same order and rebuilds the URI through the constructor. The negative
 * CAPTURE_ID marks the grid's camera entry rather than a stored file.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/** A photo or video of the device's media store; id CAPTURE_ID is the grid's camera tile. */
public class MediaItem implements Parcelable {
  public static final long CAPTURE_ID = -1;
  public final long id;
  public final String mimeType;
  public final Uri uri;
  public final long duration;

  public MediaItem(long id, String mimeType, long duration) {
    this.id = id;
    this.mimeType = mimeType;
    // The base URI is picked from the MIME type, so mimeType must be non-null; e.g. id 42 with
    // "video/mp4" gives the video collection URI with /42 appended.
    this.uri = ContentUris.withAppendedId(isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    this.duration = duration;
  }

  /** Reads _id and mime_type, the cursor's first columns, and a video's duration column. */
  public static MediaItem valueOf(Cursor cursor) {
    // getColumnIndex gives -1 when the query has no duration column, and the duration then becomes
    // 0.
    int duration = cursor.getColumnIndex("duration");
    return new MediaItem(cursor.getLong(0), cursor.getString(1), duration < 0 ? 0 : cursor.getLong(duration));
  }

  public boolean isCapture() {
    return id == CAPTURE_ID;
  }

  public boolean isVideo() {
    // Called from the constructor, so a null MIME type throws there.
    return mimeType.startsWith("video/");
  }

  public boolean isGif() {
    return mimeType.equals("image/gif");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match createFromParcel: id, mimeType, duration. The URI is not written
    // because the constructor derives it.
    dest.writeLong(id);
    dest.writeString(mimeType);
    dest.writeLong(duration);
  }

  public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
    @Override
    public MediaItem createFromParcel(Parcel in) {
      return new MediaItem(in.readLong(), in.readString(), in.readLong());
    }

    @Override
    public MediaItem[] newArray(int size) {
      return new MediaItem[size];
    }
  };
}
