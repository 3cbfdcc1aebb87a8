package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads the picker's thumbnails with Glide, square and resize pixels wide. */
public class ImageEngine {
  public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    Glide.with(context).asBitmap().load(uri)
        .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
        .into(imageView);
  }

  /** A GIF's thumbnail is its first frame. */
  public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    loadThumbnail(context, resize, placeholder, imageView, uri);
  }
}
