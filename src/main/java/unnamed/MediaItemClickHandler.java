/*
 * Routes a grid cell's tap to the adapter's mediaClickListener. It picks preview or select from
 * the flag and passes the adapter's current album and the holder's adapter position.
 */
package unnamed;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.widget.MediaItemLayout;

/** Hands a grid cell's tap to the adapter's listener: preview button or photo. */
public class MediaItemClickHandler implements MediaItemLayout.ItemClickListener {
  public final MediaGridAdapter adapter;

  public MediaItemClickHandler(MediaGridAdapter adapter) {
    this.adapter = adapter;
  }

  public void onMediaClick(ImageView thumbnail, MediaItem item, RecyclerView.ViewHolder holder, boolean preview) {
    if (preview) {
      // The position is read at tap time, so it reflects any shift in the list since the cell was
      // bound.
      adapter.mediaClickListener.onMediaPreview(adapter.album, item, holder.getAdapterPosition());
    } else {
      adapter.mediaClickListener.onMediaSelect(adapter.album, item, holder.getAdapterPosition());
    }
  }
}
