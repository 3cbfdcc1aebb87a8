/*
 * Binds the rows of AlbumCollection's cursor into album_list_item views. bindView decodes the
 * current row with Album.fromCursor, shows the localized name and the count, and passes the cover
 * uri to the configured image engine. The engine loads it as a square thumbnail album_cover_size
 * pixels wide, with a placeholder while it loads.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

/** Rows of lv_albums: cover, name and photo count of each album. */
public class AlbumAdapter extends CursorListAdapter {
  public AlbumAdapter(Context context, Cursor cursor, boolean autoRequery) {
    super(context, cursor, autoRequery);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    // CursorAdapter has already moved the cursor to this row before calling bindView.
    Album album = Album.fromCursor(cursor);
    ((TextView) view.findViewById(R.id.album_name)).setText(album.getDisplayName(context));
    ((TextView) view.findViewById(R.id.album_media_count)).setText(String.valueOf(album.count));
    // The dimension is converted to pixels, so the thumbnail request matches the cover view's size
    // on every screen density.
    MediaPickerConfig.instance.imageEngine.loadThumbnail(context,
        context.getResources().getDimensionPixelSize(R.dimen.album_cover_size),
        ContextCompat.getDrawable(context, R.drawable.picker_placeholder),
        (ImageView) view.findViewById(R.id.album_cover), album.getCoverUri());
  }
}
