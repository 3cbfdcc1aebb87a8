package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Asks for the picker's permissions and runs onGranted once all of them are granted. */
public class PermissionHelper {
  public final int requestCode;
  public Runnable onGranted;

  public PermissionHelper(int requestCode) {
    this.requestCode = requestCode;
  }

  public void request(Activity activity, String... permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return;
      }
    }
    onGranted.run();
  }

  /** An empty result means the request was cancelled. */
  public void onResult(int[] grantResults) {
    boolean granted = grantResults.length > 0;
    for (int result : grantResults) {
      granted &= result == PackageManager.PERMISSION_GRANTED;
    }
    if (granted) {
      onGranted.run();
    } else {
      DisplayUtils.showToast("The photo picker needs the storage and camera permissions");
    }
  }
}
