/*
 * Home screen shown after the splash. It starts a single-image picker, opens the editor on the
 * chosen or captured photo, and links to saved work, the policy page, the store listing, sharing
 * and more apps. Picking runs as a chain: startImagePicker asks for storage and camera
 * permissions, PermissionHelper runs PickerLauncher through onGranted, and that posts
 * PickerCallbacks to the UI thread to configure the shared MediaPickerConfig and start
 * MediaScanActivity. A gallery selection comes back through SelectionCallback to openEditor, and a
 * camera result arrives in onActivityResult with request code 1. Several actions also try an
 * interstitial from BaseActivity when the matching flag in Splash_Activity.config equals 1.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.EditActivity;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.UserWorkActivity;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.activity.MediaScanActivity;

import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.ImageEngine;
import unnamed.MediaFilter;
import unnamed.MediaPickerConfig;
import unnamed.MimeType;
import unnamed.OnCaptureListener;
import unnamed.OnMediaSelectedListener;
import unnamed.PermissionHelper;

public class SplashStartActivity extends BaseActivity implements View.OnClickListener {


  /**
   * Created on the first pick and reused afterwards. onRequestPermissionsResult forwards results
   * to it, so it expects a request to have gone through startImagePicker first.
   */
  public PermissionHelper permissionHelper;

  /**
   * The capture target read by onActivityResult for request code 1: the file path on API 24 and
   * up, the URI below that.
   */
  public Uri cameraUri;
  public File cameraFile;

  /**
   * Recomputed on every share tap and kept only as the last value.
   */
  public Uri shareUri;

  public void startImagePicker() {
    if (permissionHelper == null) {
      permissionHelper = new PermissionHelper(10);
    }

    // Replaced on every call, so only the newest launcher runs when the permission result comes
    // back.
    permissionHelper.onGranted = new PickerLauncher();

    permissionHelper
        .request(SplashStartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  public class PickerLauncher implements Runnable {
    public SplashStartActivity activity = SplashStartActivity.this;
      @Override
      public void run() {
        // runOnUiThread runs the callback at once if already on the UI thread, and posts it
        // otherwise, so the config writes and startActivity always happen on the UI thread.
        runOnUiThread(new PickerCallbacks());
      }

      public class PickerCallbacks implements Runnable {
        public PickerLauncher launcher = PickerLauncher.this;
          @Override
          public void run() {
            WeakReference<Activity> activityRef = new WeakReference<>(SplashStartActivity.this);
            WeakReference<Fragment> fragmentRef = new WeakReference<>(null);
            // Picker shows JPEG and PNG images only
            // MediaPickerConfig.instance is a shared singleton. These assignments overwrite
            // whatever an earlier caller set.
            MediaPickerConfig pickerConfig = MediaPickerConfig.instance;
            pickerConfig.mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG);
            pickerConfig.imageEngine = new ImageEngine();
            // Shows four thumbnails per grid row.
            pickerConfig.spanCount = 4;
            pickerConfig.showPreview = true;
            pickerConfig.captureEnabled = true;
            pickerConfig.showVideo = false;
            // Single selection, which matches SelectionCallback reading only the first URI.
            pickerConfig.multiSelect = false;
            pickerConfig.mediaFilter = new MediaFilter() {};
            pickerConfig.selectedListener = new SelectionCallback();
            pickerConfig.captureListener = new CaptureCallback();

            // The weak reference returns null only if the activity was already collected, and in
            // that case nothing is started.
            Activity activity = activityRef.get();
            if (activity != null) {
              Intent intent = new Intent(activity, MediaScanActivity.class);
              // fragmentRef was created from null, so this get returns null and control goes to
              // activity.startActivity.
              Fragment fragment = fragmentRef.get();
              if (fragment != null) {
                Object host = fragment.getHost();
                if (host == null) {
                  // Enforces the Fragment rule that startActivityForResult needs an attached host.
                  throw new IllegalStateException(
                      "Fragment " + fragment + " not attached to Activity");
                }
                fragment.startActivityForResult(intent, -1, null);
              } else {
                activity.startActivity(intent);
              }
            }
          }

            public class SelectionCallback implements OnMediaSelectedListener {
              public PickerCallbacks callbacks = PickerCallbacks.this;
              @Override
              public void onSelected(List<Uri> uriList, List<String> strings,
                  boolean isCameraResult) {
                // Camera results are skipped here. A capture is opened by the request-code-1
                // branch of onActivityResult instead.
                if (!isCameraResult) {
                  // Expects at least one URI. With multiSelect off, the first URI is the only one.
                  SplashStartActivity.this.openEditor(uriList.get(0));
                }
              }
            }

            /** MediaScanActivity.onCapture starts the camera for the activity through callbacks. */
            public class CaptureCallback implements OnCaptureListener {
              public PickerCallbacks callbacks = PickerCallbacks.this;
            }
      }
  }

  /**
   * Starts the editor with request code 101, so onActivityResult can try another interstitial when
   * the editor returns RESULT_OK. An interstitial is also tried right away after the launch.
   */
  public void openEditor(Uri path) {
    Intent intent = new Intent(this, EditActivity.class);
    intent.putExtra("imageUri", path);
    startActivityForResult(intent, 101);

    if (Splash_Activity.config.isAdmobEnable == 1) {
      if (isAdmobInterstitialReady()) {
        showAdmobInterstitial();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK) {
      // 1010 is the exit screen from onBackPressed. RESULT_OK there means the user pressed Yes, so
      // this screen finishes too.
      if (requestCode == 1010) {
        finish();
      } else if (requestCode == 101) {
        if (Splash_Activity.config.isAdmobEnable == 1) {
          if (isAdmobInterstitialReady()) {
            showAdmobInterstitial();
          }
        }
      }
    }
    // Request code 1 is a camera capture. On API 24 (N) and up, the editor gets a URI built from
    // cameraFile's path; below that it gets the stored cameraUri.
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          openEditor(DisplayUtils.pathToUri(cameraFile.getPath()));
        } else {
          openEditor(cameraUri);
        }
      }
    }
  }

  /**
   * Back opens the exit confirmation instead of closing. Only Yes there, returning RESULT_OK for
   * code 1010, finishes this activity.
   */
  public void onBackPressed() {
    Intent intent = new Intent(this, Exit_Activity.class);
    startActivityForResult(intent, 1010);

    if (Splash_Activity.config.isAdmobEnable == 1) {
      if (isAdmobInterstitialReady()) {
        showAdmobInterstitial();
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Dispatches on view id, and ids not listed here fall through with no action.
    switch (v.getId()) {
      case R.id.btn_policy:
        Intent intent_policy = new Intent(SplashStartActivity.this, PolicyActivity.class);
        startActivity(intent_policy);
        break;

      case R.id.btn_rate:

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent intent_rate = new Intent(Intent.ACTION_VIEW, uri);
        try {
          startActivity(intent_rate);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(SplashStartActivity.this, "You don't have Google Play installed",
              Toast.LENGTH_LONG).show();
        }

        break;

      case R.id.btn_share:

        final Bitmap bm =
            BitmapFactory.decodeResource(SplashStartActivity.this.getResources(),
                R.mipmap.ic_icon);
        // The app icon is written to image.png in the external cache, overwriting any earlier
        // copy. PNG is lossless, so the quality value of 100 is ignored.
        final File localFile = new File(getExternalCacheDir() + "/image.png");

        // try-with-resources closes the stream even if compress throws, and any failure is
        // rethrown unchecked, which ends the share.
        try (FileOutputStream fileOutputStream = new FileOutputStream(localFile)) {
          bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
          fileOutputStream.flush();
        } catch (Exception e) {
          throw new RuntimeException(e);
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

        // From API 23 (M) the file is shared through a FileProvider. The authority string must
        // match the provider declared for this package. Below API 23 a plain file URI is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          shareUri = FileProvider.getUriForFile(this,
              "photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.provider", localFile);
        } else {
          shareUri = Uri.fromFile(localFile);
        }

        share.putExtra(Intent.EXTRA_STREAM, shareUri);

        // The chooser lets the user pick the target app. The listing link travels as EXTRA_TEXT
        // next to the image stream.
        startActivity(Intent.createChooser(share, "Share Image using"));
        break;

      case R.id.btn_moreapp:
        try {
          // The link is whatever string was stored in config.moreApps. The broad catch turns any
          // failure to parse or open it into the same toast.
          Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(Splash_Activity.config.moreApps));
          startActivity(intent);
        } catch (Exception e) {
          Toast.makeText(SplashStartActivity.this, "You don't have Google Play installed",
              Toast.LENGTH_LONG).show();
        }

        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must come before setContentView, or the window feature request throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_splashstart);
    // Must follow setContentView, because binding looks up views in the inflated layout.
    ButterKnife.bind(this);
    // Prepares the BaseActivity interstitials that the isFbInterstitialReady and
    // isAdmobInterstitialReady checks rely on later.
    loadInterstitialAds();

    FrameLayout adContainer = findViewById(R.id.fb_native_ad);
    showNativeBannerAd(adContainer);

    try {
      String packageName = getPackageName();
      String appName = getPackageManager().getPackageInfo(packageName, 0).applicationInfo
          .loadLabel(getPackageManager()).toString();
      String appMessage = String.format("%1$s. https://play.google.com/store/apps/details?id=%2$s",
          appName, packageName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // Starts the permission and picker chain, and also tries an fb interstitial when isFbEnable is
    // 1.
    findViewById(R.id.single_select).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startImagePicker();

        if (Splash_Activity.config.isFbEnable == 1) {
          if (isFbInterstitialReady()) {
            showFbInterstitial();
          }
        }
      }
    });

    // Opens saved work. Unlike the pick button, this one checks isAdmobEnable.
    findViewById(R.id.work).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(SplashStartActivity.this, UserWorkActivity.class));

        if (Splash_Activity.config.isAdmobEnable == 1) {
          if (isAdmobInterstitialReady()) {
            showAdmobInterstitial();
          }
        }
      }
    });
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards every permission result to the helper, whatever the requestCode is.
    permissionHelper.onResult(grantResults);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
