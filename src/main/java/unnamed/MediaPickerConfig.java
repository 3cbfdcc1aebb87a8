/*
 * A single shared, mutable configuration reached through the static instance.
 * MediaSelectionFragment reads spanCount and captureEnabled from it, and MediaGridAdapter reads
 * showPreview while binding cells.
 */
package unnamed;

import java.util.Set;

/** The picker's one configuration. */
public class MediaPickerConfig {
  public static final MediaPickerConfig instance = new MediaPickerConfig();

  public Set<MimeType> mimeTypes;
  public ImageEngine imageEngine;
  /**
   * Grid column count; the fragment divides by it.
   */
  public int spanCount;
  public boolean showPreview;
  public boolean captureEnabled;
  public boolean showVideo;
  public boolean multiSelect;
  public MediaFilter mediaFilter;
  public OnMediaSelectedListener selectedListener;
  public OnCaptureListener captureListener;
  public MediaSelection selection;
}
