package unnamed;

import android.view.View;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.activity.MediaScanActivity;

public class ScanToggleListener implements View.OnClickListener {
    public final MediaScanActivity activity;

    public ScanToggleListener(MediaScanActivity mediaScanActivity) {
        this.activity = mediaScanActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // setAlbumSelectVisible stores the flag it is given, so the album selector's visibility
        // always matches albumSelectVisible after each click.
        this.activity.setAlbumSelectVisible(!this.activity.albumSelectVisible);
    }
}
