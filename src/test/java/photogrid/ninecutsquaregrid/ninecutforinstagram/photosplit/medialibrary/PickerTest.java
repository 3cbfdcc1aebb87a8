/*
 * Robolectric tests for the photo picker, started from the home screen: the permission check, the
 * grid and album list of MediaScanActivity, the camera tile, the preview, and the hand-off to the
 * editor. A test ContentProvider registered under the "media" authority answers the picker's
 * queries from an in-memory SQLite images table, which twoBuckets() fills with four rows whose
 * image URIs return PNG bytes. Picks and camera taps are asserted as activities started by the
 * home screen rather than by the picker. setUp replaces the static ad config and the table before
 * building home, so tests share no rows.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import java.io.*;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.EditActivity;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.activity.*;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.widget.MediaItemLayout;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
  /**
   * The order matters: the permission-result test passes grant arrays in this order, with only
   * CAMERA denied in the failing case.
   */
  private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

  /** The device's media store: an images table answering the picker's SQL. */
  public static class MediaStoreProvider extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance itself; setUp assigns a new
     * in-memory database before each test.
     */
    static SQLiteDatabase db;

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // A single-image URI such as .../external/images/media/3 has four path segments, so its id
      // becomes the selection "_id=3" in place of any selection passed in; collection URIs keep
      // theirs.
      if (uri.getPathSegments().size() > 3) {
        selection = "_id=" + ContentUris.parseId(uri);
      }
      // Every URI reads the same images table, whatever volume or table it names.
      return db.query("images", projection, selection, args, null, null, order);
    }

    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
  }

  private SplashStartActivity home;

  @Before
  public void setUp() {
    Splash_Activity.config = new AdModel();
    // create(null) opens an in-memory database, so each test starts with no rows.
    MediaStoreProvider.db = SQLiteDatabase.create(null);
    MediaStoreProvider.db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id TEXT,"
        + " bucket_display_name TEXT, mime_type TEXT, date_modified INTEGER, _data TEXT)");
    // Registers the provider under MediaStore's authority so the picker's resolver queries reach
    // this table.
    Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    home = Robolectric.buildActivity(SplashStartActivity.class).setup().get();
  }

  /** Newer photos have higher ids; the GIF is not a type the picker shows. */
  private void twoBuckets() {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
    // Columns are _id, bucket_id, bucket display name and MIME type. date_modified is set to the
    // id, so id 3 is the newest photo the picker shows and id 4, the GIF, is dropped.
    String[][] rows = {{"1", "b1", "Camera", "image/jpeg"}, {"2", "b1", "Camera", "image/png"},
        {"3", "b2", "Screens", "image/jpeg"}, {"4", "b2", "Screens", "image/gif"}};
    for (String[] row : rows) {
      MediaStoreProvider.db.execSQL("INSERT INTO images VALUES (?,?,?,?,?,?)",
          new Object[] {row[0], row[1], row[2], row[3], row[0], "/sdcard/" + row[0] + ".jpg"});
      // Every image URI returns the same 4 x 4 PNG so thumbnails decode.
      shadowOf(home.getContentResolver()).registerInputStreamSupplier(image(Long.parseLong(row[0])),
          () -> new ByteArrayInputStream(png.toByteArray()));
    }
  }

  private static void idle() {
    // Advances the main looper clock 500 ms so posted and delayed work up to then runs.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  private MediaScanActivity openPicker() {
    // With all three granted, the click goes straight to the picker instead of requesting
    // permissions.
    shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(PERMISSIONS);
    home.findViewById(R.id.single_select).performClick();
    Intent intent = shadowOf(home).getNextStartedActivity();
    assertEquals(MediaScanActivity.class.getName(), intent.getComponent().getClassName());
    // Robolectric only records started activities, so the picker is built from the captured
    // intent.
    return Robolectric.buildActivity(MediaScanActivity.class, intent).setup().get();
  }

  private static RecyclerView grid(MediaScanActivity picker) {
    // Idles first so the media query has finished and the grid has bound its views.
    idle();
    return ((MediaSelectionFragment) picker.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container)).recyclerView;
  }

  private static MediaItemLayout cell(MediaScanActivity picker, int position) {
    // findViewHolderForAdapterPosition returns null for an unbound position, so the cast assumes
    // the grid has laid that cell out.
    return (MediaItemLayout) grid(picker).findViewHolderForAdapterPosition(position).itemView;
  }

  private static Uri image(long id) {
    // Builds URIs of the same shape the provider's id branch parses.
    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
  }

  @Test
  public void pickedPhotoOpensEditorWithIt() {
    twoBuckets();
    MediaScanActivity picker = openPicker();
    // Position 0 is the camera tile, so position 1 is the newest photo, id 3.
    cell(picker, 1).thumbnailView.performClick();
    assertTrue(picker.isFinishing());
    Intent editor = shadowOf(home).getNextStartedActivity();
    assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
    assertEquals(image(3), editor.getParcelableExtra("imageUri"));
  }

  @Test
  public void tapsReachHomeAfterThePickerIsRecreated() {
    twoBuckets();
    // A second picker is built from the same intent so it can be recreated like a configuration
    // change.
    ActivityController<MediaScanActivity> controller =
        Robolectric.buildActivity(MediaScanActivity.class, openPicker().getIntent()).setup();
    idle();
    MediaScanActivity picker = controller.recreate().get();
    // Taps in the recreated picker must still start activities from home, both for a photo and for
    // the camera tile.
    cell(picker, 1).thumbnailView.performClick();
    assertEquals(image(3), shadowOf(home).getNextStartedActivity().getParcelableExtra("imageUri"));
    grid(picker).findViewHolderForAdapterPosition(0).itemView.performClick();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
        shadowOf(home).getNextStartedActivityForResult().intent.getAction());
  }

  private static String row(ListView list, int position) {
    // Passing null as the convertView makes the adapter build a fresh row.
    View view = list.getAdapter().getView(position, null, list);
    return ((TextView) view.findViewById(R.id.album_name)).getText() + " "
        + ((TextView) view.findViewById(R.id.album_media_count)).getText();
  }

  @Test
  public void albumsShowCountsAndSwitchTheGrid() {
    twoBuckets();
    MediaScanActivity picker = openPicker();
    ListView albums = picker.findViewById(R.id.lv_albums);
    // One "All" row plus one row for each of the two buckets. The GIF is not counted, so Screens
    // shows 1.
    assertEquals(3, albums.getAdapter().getCount());
    assertEquals("All 3", row(albums, 0));
    assertEquals("Screens 1", row(albums, 1)); // newest photo's bucket first
    assertEquals("Camera 2", row(albums, 2));
    assertEquals(4, grid(picker).getAdapter().getItemCount()); // camera tile + 3 photos

    picker.findViewById(R.id.layout_album_title).performClick();
    assertEquals(View.VISIBLE, picker.findViewById(R.id.layout_album_select).getVisibility());
    // Position 2 is Camera. Its grid has no camera tile and lists ids 2 then 1, newest first.
    albums.performItemClick(null, 2, 2);
    assertEquals(View.GONE, picker.findViewById(R.id.layout_album_select).getVisibility());
    assertEquals("Camera", picker.albumTitle.getText().toString());
    assertEquals(2, grid(picker).getAdapter().getItemCount());
    assertEquals(2, cell(picker, 0).mediaItem.id);
    assertEquals(1, cell(picker, 1).mediaItem.id);
    // Choosing an album hides the list, and the title tap opens it again.
    picker.findViewById(R.id.layout_album_title).performClick();
    assertEquals(View.VISIBLE, picker.findViewById(R.id.layout_album_select).getVisibility());
  }

  /** The "All" count holds the camera tile, so only a picker without it shows the empty page. */
  @Test
  public void emptyStoreShowsCameraTileOrEmptyPage() {
    // With no rows in the table, the grid holds only the camera tile and the empty page stays
    // hidden.
    MediaScanActivity picker = openPicker();
    assertEquals(View.GONE, picker.findViewById(R.id.layout_empty_page).getVisibility());
    assertEquals(1, grid(picker).getAdapter().getItemCount());

    // The config is a static instance. With capture off and no photos, the new picker shows the
    // empty page and hides the fragment container.
    MediaPickerConfig.instance.captureEnabled = false;
    picker = Robolectric.buildActivity(MediaScanActivity.class).setup().get();
    idle();
    assertEquals(View.VISIBLE, picker.findViewById(R.id.layout_empty_page).getVisibility());
    assertEquals(View.GONE, picker.findViewById(R.id.fragment_container).getVisibility());
  }

  @Test
  public void pickerOpensOnlyWhenEveryPermissionIsGranted() {
    // No permissions are granted here, so home requests them with code 10. Robolectric records
    // that request as a started ACTION_REQUEST_PERMISSIONS intent.
    home.findViewById(R.id.single_select).performClick();
    assertEquals(10, shadowOf(home).getLastRequestedPermission().requestCode);
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
        shadowOf(home).getNextStartedActivity().getAction());

    int denied = PackageManager.PERMISSION_DENIED;
    int granted = PackageManager.PERMISSION_GRANTED;
    // A single denial, CAMERA here, keeps the picker closed and shows the toast.
    home.onRequestPermissionsResult(10, PERMISSIONS, new int[] {granted, denied, granted});
    assertNull(shadowOf(home).getNextStartedActivity());
    assertEquals("The photo picker needs the storage and camera permissions",
        ShadowToast.getTextOfLatestToast());

    home.onRequestPermissionsResult(10, PERMISSIONS, new int[] {granted, granted, granted});
    assertEquals(MediaScanActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void cameraTileCapturesAndResultOpensEditor() {
    twoBuckets();
    MediaScanActivity picker = openPicker();
    // The camera tile closes the picker and asks home to start the capture with request code 1.
    // Its output URI is served by the "<package>.provider" authority.
    grid(picker).findViewHolderForAdapterPosition(0).itemView.performClick();
    assertTrue(picker.isFinishing());
    ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(1, capture.requestCode);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
    assertEquals(home.getPackageName() + ".provider",
        ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

    // An OK result with no data is enough: the editor gets a file URI for home.cameraFile, the
    // capture target.
    shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
    Intent editor = shadowOf(home).getNextStartedActivity();
    assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
    assertEquals(Uri.fromFile(home.cameraFile), editor.getParcelableExtra("imageUri"));
  }

  @Test
  public void previewShowsPhotoAndBackReturnsItsPosition() {
    twoBuckets();
    MediaScanActivity picker = openPicker();
    // Cell 2 holds id 2, after the camera tile and id 3. The preview is started for a result from
    // the picker.
    cell(picker, 2).previewView.performClick();
    ShadowActivity.IntentForResult open = shadowOf(picker).getNextStartedActivityForResult();
    assertEquals(MediaPreviewActivity.class.getName(), open.intent.getComponent().getClassName());
    assertEquals(2, ((MediaItem) open.intent.getParcelableExtra("current_media")).id);

    MediaPreviewActivity preview =
        Robolectric.buildActivity(MediaPreviewActivity.class, open.intent).setup().get();
    RecyclerView pager = preview.findViewById(R.id.preview_pager);
    // The pager holds the three photos but not the camera tile.
    assertEquals(3, pager.getAdapter().getItemCount());
    preview.findViewById(R.id.back_btn).performClick();
    assertTrue(preview.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    // The returned position equals the grid position that was tapped (2, counting the camera
    // tile).
    assertEquals(2, shadowOf(preview).getResultIntent().getIntExtra("current_position", -1));
  }
}
