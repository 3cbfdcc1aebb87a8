/*
 * Builds an ACTION_SEND intent for one image file, limited to a single app package. The file goes
 * out as a content URI from the app's FileProvider, with temporary read permission for the
 * receiver.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/** Sends an image file to Instagram through the app's FileProvider. */
public class ShareHelper {
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareImage(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage("com.instagram.android");
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured roots.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                "photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.provider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Since setPackage allows no other handler, this throws ActivityNotFoundException when
        // that package is not installed.
        activity.startActivity(intent);
    }
}
