/*
 * Album loading runs asynchronously: onCreate starts loader 1, and onAlbumLoad receives the
 * cursor, moves it to the remembered selection and calls showAlbum. showAlbum either adds a
 * MediaSelectionFragment for the first album or restarts that fragment's loader 2 with the new
 * one. A pick from the album dropdown takes the same path through itemClickListener. The camera
 * path writes into SplashStartActivity's fields and starts the capture from that activity, so its
 * result goes there. Preview opens MediaPreviewActivity with request code 1 and scrolls the grid
 * to the position it returns.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.MyApplication;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.SplashStartActivity;

import unnamed.Album;
import unnamed.AlbumAdapter;
import unnamed.AlbumCollection;
import unnamed.AlbumMediaCollection;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.CursorListAdapter;
import unnamed.DisplayUtils;
import unnamed.LoaderController;
import unnamed.LoaderControllerImpl;
import unnamed.MediaGridAdapter;
import unnamed.MediaItem;
import unnamed.MediaPickerConfig;
import unnamed.MediaSelection;
import unnamed.MediaSelectionFragment;
import unnamed.OnCaptureListener;
import unnamed.PendingFragmentTransaction;
import unnamed.ScanToggleListener;

/**
 * Picker screen. It loads the albums, shows the chosen album's media in a MediaSelectionFragment,
 * and hands a picked item or a camera request to the listeners set in MediaPickerConfig.instance. It
 * closes itself afterwards.
 */
public class MediaScanActivity extends BaseActivity implements AlbumCollection.AlbumCallbacks,
        MediaGridAdapter.OnMediaClickListener, MediaGridAdapter.OnPhotoCaptureListener {
    /**
     * Position of the last item sent to preview, used as the scroll target when the preview result
     * has no "current_position".
     */
    public int selectedPosition;
    /**
     * Owns loader 1, and its currentSelection holds the chosen album row that both onAlbumLoad and
     * the list click use.
     */
    public AlbumCollection albumLoader;
    public AlbumAdapter albumAdapter;
    public LinearLayout albumTitleLayout;
    public TextView albumTitle;
    public TextView backButton;
    public FrameLayout fragmentContainer;
    public FrameLayout emptyPageLayout;
    public FrameLayout albumSelectLayout;
    public ListView albumList;

    /**
     * Kept in step with albumSelectLayout's visibility by setAlbumSelectVisible.
     */
    public boolean albumSelectVisible;


    /**
     * Sets the flag and the layout together; GONE rather than INVISIBLE, so the hidden list takes
     * no space.
     */
    @SuppressLint("WrongConstant")
    public void setAlbumSelectVisible(boolean visible) {
        this.albumSelectVisible = visible;
        if (visible) {
            this.albumSelectLayout.setVisibility(View.VISIBLE);
        } else {
            this.albumSelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the one picked item in single-element lists of its uri and its file path, passes
     * whether it is a video, and then closes the picker whether or not a listener was set.
     */
    @Override
    public void onMediaSelect(Album album, MediaItem item, int position) {
        if (MediaPickerConfig.instance.selectedListener != null) {
            ArrayList<Uri> selectedUri = new ArrayList<>();
            selectedUri.add(item.uri);
            ArrayList<String> selectedPath = new ArrayList<>();
            selectedPath.add(DisplayUtils.getPathFromUri(this, item.uri));
            MediaPickerConfig.instance.selectedListener.onSelected(selectedUri, selectedPath, item.isVideo());
        }
        finish();
    }

    /**
     * Does nothing without a capture listener. Otherwise the listener must be a CaptureCallback,
     * since it is cast to reach the launching SplashStartActivity, whose cameraFile and cameraUri
     * are set here.
     */
    @Override
    public void onCapture() {
        OnCaptureListener listener = MediaPickerConfig.instance.captureListener;
        if (listener != null) {

            SplashStartActivity.PickerLauncher.PickerCallbacks.CaptureCallback captureCallback =
                    (SplashStartActivity.PickerLauncher.PickerCallbacks.CaptureCallback) listener;

            SplashStartActivity activity = captureCallback.callbacks.launcher.activity;
            // The photo file is named by the current time in milliseconds under the external
            // storage root, as <root>/<millis>.jpg.
            activity.cameraFile = new File(Environment.getExternalStorageDirectory().getPath() +
                    "/" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // From Android N on, a file: URI passed to another app throws FileUriExposedException,
            // so a FileProvider content URI with a read grant is used; older versions use the
            // plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.cameraUri = FileProvider
                        .getUriForFile(MyApplication.appContext,
                                "photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.provider", activity.cameraFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                activity.cameraUri = Uri.fromFile(activity.cameraFile);
            }
            // "output" is the key the capture intent reads as the place to write the photo, the
            // value of MediaStore.EXTRA_OUTPUT.
            intent.putExtra("output", activity.cameraUri);


            // Started from the launching activity, so the result with request code 1 goes there;
            // this picker closes right away.
            activity.startActivityForResult(intent, 1);
            finish();
        }
    }

    @Override
    public void onAlbumReset() {
        // Drops the cursor when the loader resets, so the adapter does not read from a cursor
        // being released.
        if (this.albumAdapter != null) {
            this.albumAdapter.changeCursor(null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_media_scan);

        loadBannerAd(findViewById(R.id.adMobView));


        this.albumLoader = new AlbumCollection(this, this);
        // Loader 1 serves albums and loader 2 serves the media grid; onDestroy destroys only
        // loader 1.
        this.albumLoader.loaderManager.initLoader(1, null, this.albumLoader);
        this.albumTitleLayout = findViewById(R.id.layout_album_title);
        this.albumTitle = findViewById(R.id.album_title);
        this.backButton = findViewById(R.id.back_btn);
        this.fragmentContainer = findViewById(R.id.fragment_container);
        this.emptyPageLayout = findViewById(R.id.layout_empty_page);
        this.albumSelectLayout = findViewById(R.id.layout_album_select);
        this.albumAdapter = new AlbumAdapter(this, null, false);
        this.albumList = findViewById(R.id.lv_albums);
        this.albumList.setAdapter(this.albumAdapter);
        this.albumList.setOnItemClickListener(this.itemClickListener);
        this.albumTitleLayout.setOnClickListener(new ScanToggleListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the album loader and nulls its callbacks, so a late load cannot call back into
        // this finished activity.
        AlbumCollection collection = this.albumLoader;
        if (collection != null) {
            LoaderController loaderManager = collection.loaderManager;
            if (loaderManager != null) {
                loaderManager.destroyLoader(1);
            }
            collection.callbacks = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    public void showAlbum(Album album) {
        // Only an empty "all" album shows the empty page. With capture on, its count was already
        // raised from 0 to 1 by the callers, so the grid with its camera cell is shown instead.
        if (album.isAll() && album.count == 0) {
            setAlbumSelectVisible(false);
            this.fragmentContainer.setVisibility(View.GONE);
            this.emptyPageLayout.setVisibility(View.VISIBLE);
            return;
        }
        setAlbumSelectVisible(false);
        this.fragmentContainer.setVisibility(View.VISIBLE);
        this.emptyPageLayout.setVisibility(View.GONE);
        // A fresh MediaSelection replaces the shared one each time an album is shown, so earlier
        // picks do not carry over.
        MediaPickerConfig.instance.selection = new MediaSelection();
        MediaSelectionFragment fragment = (MediaSelectionFragment) getHostFragmentManager().findFragmentById(R.id.fragment_container);
        // The first show adds the fragment with the album in its arguments; later shows reuse it
        // and only restart its media loader with new arguments.
        if (fragment == null) {
            fragment = new MediaSelectionFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("current_album", album);
            fragment.setArguments(bundle);
            fragment.mediaClickListener = this;
            fragment.photoCaptureListener = this;
            PendingFragmentTransaction transaction = getHostFragmentManager().beginTransaction();
            transaction.doAddOp(R.id.fragment_container, fragment, null, PendingFragmentTransaction.OP_REPLACE);
            transaction.commit();
        } else if (fragment.albumMediaCollection != null) {
            AlbumMediaCollection collection = fragment.albumMediaCollection;
            Bundle args = new Bundle();
            args.putParcelable("album_args", album);
            args.putBoolean("capture_enable_args", MediaPickerConfig.instance.captureEnabled);
            // restart the media loader for the newly chosen album
            LoaderControllerImpl loaderManager = (LoaderControllerImpl) collection.loaderManager;
            // Keeps restartLoader's rules: the restart may not run while a loader is being
            // created, and it must run on the main thread.
            if (loaderManager.viewModel.isCreatingLoader()) {
                throw new IllegalStateException("Called while creating a loader");
            }
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("restartLoader must be called on the main thread");
            }
            // Any existing loader 2 is destroyed without a reset and handed over as the loader
            // being replaced.
            LoaderControllerImpl.LoaderInfo info = loaderManager.viewModel.getLoader(2);
            loaderManager.createAndInstallLoader(2, args, collection, info != null ? info.destroy(false) : null);
        }
    }

    @Override
    public void onAlbumLoad(final Cursor cursor) {
        this.albumAdapter.changeCursor(cursor);
        // Posted to the main looper, so the cursor move and showAlbum, which commits a fragment
        // transaction and restarts a loader, run on the main thread after this callback returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cursor.moveToPosition(MediaScanActivity.this.albumLoader.currentSelection);
                Album album = Album.fromCursor(cursor);
                // With capture on, the "all" album counts one extra item for the camera cell.
                if (album.isAll() && MediaPickerConfig.instance.captureEnabled) {
                    album.count++;
                }
                MediaScanActivity.this.albumTitle.setText(album.getDisplayName(MediaScanActivity.this));
                MediaScanActivity.this.showAlbum(album);
            }
        });
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            AlbumCollection collection = MediaScanActivity.this.albumLoader;
            if (collection != null) {
                // Stores the tapped row so that a later reload of the album cursor reopens the
                // same album.
                collection.currentSelection = position;
            }
            CursorListAdapter adapter = MediaScanActivity.this.albumAdapter;
            if (adapter != null) {
                adapter.cursor.moveToPosition(position);
                Album album = Album.fromCursor(MediaScanActivity.this.albumAdapter.cursor);
                MediaScanActivity.this.albumTitle.setText(album.getDisplayName(MediaScanActivity.this));
                if (album.isAll() && MediaPickerConfig.instance.captureEnabled) {
                    album.count += 1;
                }
                MediaScanActivity.this.showAlbum(album);
            }
        }
    };

    @Override
    public void onMediaPreview(Album album, MediaItem item, int position) {
        this.selectedPosition = position;
        Intent intent = new Intent(this, MediaPreviewActivity.class);
        intent.putExtra("current_album", album);
        intent.putExtra("current_media", item);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MediaSelectionFragment fragment;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && (fragment = (MediaSelectionFragment) getHostFragmentManager().findFragmentById(R.id.fragment_container)) != null) {
            // Falls back to selectedPosition when the preview result carries no position extra.
            fragment.recyclerView.scrollToPosition(data.getIntExtra("current_position", this.selectedPosition));
        }
    }
}
