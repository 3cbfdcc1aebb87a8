/*
 * Static helpers for toasts, screen width, dp-to-pixel conversion and conversion between paths and
 * uris. They use MyApplication.appContext, so they need the application to be created first.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.MyApplication;

public final class DisplayUtils {
    public static void showToast(String text) {
        Toast.makeText(MyApplication.appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth() {
        return MyApplication.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel. Example: 16dp at density 2.75 gives 44px.
        return Math.round(dp * MyApplication.appContext.getResources().getDisplayMetrics().density);
    }

    /** The file path behind a file: uri, or a MediaStore content: uri's DATA column (null if none). */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file uri already carries its path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the provider for the DATA column; try-with-resources closes the cursor on every
        // path.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        // Reached when the cursor is null, has no row, or the query threw.
        return null;
    }

    public static Uri pathToUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
