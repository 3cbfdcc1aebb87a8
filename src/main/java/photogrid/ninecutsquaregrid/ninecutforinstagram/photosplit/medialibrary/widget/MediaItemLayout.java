/*
 * Draws one square cell of a media picker grid. It inflates the content layout, loads the
 * thumbnail through the image engine on the shared picker config, and shows a video badge with a
 * formatted duration for video items. Callers must pass an ItemBindInfo (size, placeholder,
 * holder) before the MediaItem, because setMediaItem reads both. Taps on the thumbnail or the
 * preview image go to the click listener with the item and the holder, plus a flag that says which
 * image was tapped.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

import unnamed.MediaItem;
import unnamed.MediaItemClickHandler;
import unnamed.MediaPickerConfig;

/**
 * The square shape comes from SquareFrameLayout, which measures the height with the width spec, so
 * the cell height follows the column width.
 */
public class MediaItemLayout extends SquareFrameLayout implements View.OnClickListener {
  public ImageView thumbnailView;
  public ImageView previewView;
  public ImageView videoIndicator;
  public TextView durationText;

  /**
   * Replaced on every bind by setItemBindInfo. Both setMediaItem and onClick dereference it, so it
   * must be set before either one runs.
   */
  public ItemBindInfo itemBindInfo;
  public MediaItem mediaItem;
  /**
   * Stays null until setClickListener is called, and while it is null onClick ignores taps.
   */
  public ItemClickListener clickListener;

  public MediaItemLayout(Context context) {
    super(context);
    initViews(context);
  }

  public MediaItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public final void initViews(Context context) {
    // attachToRoot is true, so the inflated views become children of this cell and the
    // findViewById calls below can find them at once.
    LayoutInflater.from(context).inflate(R.layout.media_content_view, this, true);
    thumbnailView = findViewById(R.id.iv_thumbnail);
    videoIndicator = findViewById(R.id.video_indicator);
    durationText = findViewById(R.id.video_duration);
    previewView = findViewById(R.id.iv_preview);
    // The preview starts hidden, and this class never makes it visible again.
    previewView.setVisibility(INVISIBLE);

    // Both images share this one listener, and onClick tells them apart by view id.
    thumbnailView.setOnClickListener(this);
    previewView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (clickListener == null) {
      return;
    }

    // Both branches pass thumbnailView as the view, not the one that was tapped. The last argument
    // is true only for a preview tap.
    if (v.getId() == R.id.iv_preview) {
      ((MediaItemClickHandler) clickListener)
          .onMediaClick(thumbnailView, mediaItem, itemBindInfo.viewHolder, true);
    } else if (v.getId() == R.id.iv_thumbnail) {
      ((MediaItemClickHandler) clickListener)
          .onMediaClick(thumbnailView, mediaItem, itemBindInfo.viewHolder, false);
    }
  }

  public void setItemBindInfo(ItemBindInfo itemBindInfo) {
    this.itemBindInfo = itemBindInfo;
  }

  /**
   * Call setItemBindInfo first, because the thumbnail load reads resize and drawable from
   * itemBindInfo.
   */
  public void setMediaItem(MediaItem mediaItem) {
    this.mediaItem = mediaItem;

    // GIFs use the engine's GIF loader. Both loaders get the same size, placeholder, target view
    // and URI.
    if (this.mediaItem.isGif()) {
      MediaPickerConfig.instance.imageEngine
          .loadGifThumbnail(getContext(), itemBindInfo.resize, itemBindInfo.drawable,
              thumbnailView, this.mediaItem.uri);
    } else {
      MediaPickerConfig.instance.imageEngine
          .loadThumbnail(getContext(), itemBindInfo.resize, itemBindInfo.drawable,
              thumbnailView, this.mediaItem.uri);
    }

    if (this.mediaItem.isVideo()) {
      videoIndicator.setVisibility(VISIBLE);
      durationText.setVisibility(VISIBLE);
      // The duration is divided by 1000 because formatElapsedTime takes seconds. For example,
      // 125400 becomes 125 after integer division and shows as 02:05.
      durationText.setText(DateUtils.formatElapsedTime(this.mediaItem.duration / 1000));
    } else {
      // Both branches set both views, so a cell reused after a video item loses its badge when it
      // is bound to a photo.
      durationText.setVisibility(GONE);
      videoIndicator.setVisibility(GONE);
    }
  }

  /**
   * A marker type with no methods. onClick casts it to MediaItemClickHandler, so any listener set
   * here must also implement that interface.
   */
  public interface ItemClickListener {
  }

  /**
   * Thumbnail size, placeholder drawable and holder captured when the cell is bound.
   */
  public static class ItemBindInfo {
    public int resize;
    public Drawable drawable;
    /**
     * Passed to the click handler unchanged on every tap.
     */
    public RecyclerView.ViewHolder viewHolder;

    public ItemBindInfo(int resize, Drawable drawable, RecyclerView.ViewHolder viewHolder) {
      this.resize = resize;
      this.drawable = drawable;
      this.viewHolder = viewHolder;
    }
  }

  public void setClickListener(ItemClickListener clickListener) {
    this.clickListener = clickListener;
  }
}
