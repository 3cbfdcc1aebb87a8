/*
 * Finishes the MediaScanActivity it was built with, so the view it is attached to closes that
 * screen.
 */
package unnamed;

import android.view.View;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.activity.MediaScanActivity;

public class BackClickListener implements View.OnClickListener {
  public final MediaScanActivity activity;

  public BackClickListener(MediaScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
