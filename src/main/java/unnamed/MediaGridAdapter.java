/*
 * Feeds the picker's RecyclerView from a media cursor. swapCursor installs a new cursor and
 * redraws. getItem moves that cursor to a position and reads a MediaItem from it, and each row's
 * view type comes from whether that item is the capture entry. Capture rows get an inflated tile
 * wired to captureListener. Other rows get a MediaItemLayout bound with the thumbnail size and
 * placeholder, plus a MediaItemClickHandler that forwards taps to mediaClickListener with the
 * album field. getItem repositions the shared cursor on every call, so no caller can rely on the
 * cursor's position afterwards.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.widget.MediaItemLayout;

/** The album's grid: the camera tile for the capture row, a MediaItemLayout for each photo. */
public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Edge length handed to each cell's bind info; the fragment passes screen width over span count,
   * e.g. 1080 / 3 = 360.
   */
  public final int thumbnailSize;
  public final Drawable placeholder;
  public final OnMediaClickListener mediaClickListener;
  public final OnPhotoCaptureListener captureListener;
  /**
   * MediaItemClickHandler reads this at tap time and passes it to the listener unchanged; nothing
   * in this class assigns it.
   */
  public Album album;
  public Cursor cursor;

  public MediaGridAdapter(Context context, int thumbnailSize, OnMediaClickListener mediaClickListener,
      OnPhotoCaptureListener captureListener) {
    this.thumbnailSize = thumbnailSize;
    this.placeholder = ContextCompat.getDrawable(context, R.drawable.picker_placeholder);
    this.mediaClickListener = mediaClickListener;
    this.captureListener = captureListener;
  }

  /**
   * Replaces the reference without closing the old cursor and redraws every row; a null cursor
   * makes getItemCount report 0, so the grid shows nothing.
   */
  public void swapCursor(Cursor cursor) {
    this.cursor = cursor;
    notifyDataSetChanged();
  }

  /**
   * The moveToPosition result is not checked, so position must lie in 0..getCount()-1; the cursor
   * stays moved for every other reader.
   */
  public MediaItem getItem(int position) {
    cursor.moveToPosition(position);
    return MediaItem.valueOf(cursor);
  }

  @Override
  public int getItemCount() {
    return cursor == null ? 0 : cursor.getCount();
  }

  @Override
  public int getItemViewType(int position) {
    // 1 is the capture tile and 2 a media cell; onCreateViewHolder keys on the same two values,
    // and each call reads a row from the cursor.
    return getItem(position).isCapture() ? 1 : 2;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any type other than 2 gets the inflated capture layout, so only that tile gets the capture
    // click listener below.
    View view = viewType == 2 ? new MediaItemLayout(parent.getContext())
        : LayoutInflater.from(parent.getContext()).inflate(R.layout.media_grid_capture, parent, false);
    if (viewType == 1) {
      view.setOnClickListener(v -> captureListener.onCapture());
    }
    // An anonymous holder is enough because the cell is always reached through holder.itemView,
    // not through holder fields.
    return new RecyclerView.ViewHolder(view) {
    };
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Capture tiles are not MediaItemLayouts, so they get no binding.
    if (holder.itemView instanceof MediaItemLayout) {
      MediaItemLayout cell = (MediaItemLayout) holder.itemView;
      // The cell gets its size, placeholder and holder before the item is set.
      cell.setItemBindInfo(new MediaItemLayout.ItemBindInfo(thumbnailSize, placeholder, holder));
      cell.setMediaItem(getItem(position));
      // INVISIBLE rather than GONE keeps the preview view's space in the cell.
      cell.previewView.setVisibility(MediaPickerConfig.instance.showPreview ? View.VISIBLE : View.INVISIBLE);
      // A new handler on each bind; it holds only the adapter, so album and the listener are read
      // when the tap happens.
      cell.setClickListener(new MediaItemClickHandler(this));
    }
  }

  public interface OnMediaClickListener {
    void onMediaSelect(Album album, MediaItem item, int position);

    void onMediaPreview(Album album, MediaItem item, int position);
  }

  public interface OnPhotoCaptureListener {
    void onCapture();
  }
}
