/*
 * Receives the picked media as a list of URIs and a list of paths, with a flag for camera results.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

public interface OnMediaSelectedListener {
  void onSelected(List<Uri> uriList, List<String> pathList, boolean isCameraResult);
}
