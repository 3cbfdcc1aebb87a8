/*
 * Shows one album's photos full screen in a horizontal pager that snaps page by page, opened at
 * the photo passed in the intent. A single cursor from AlbumMediaCollection.query is used to find
 * the start page and to back the adapter, which repositions it on every bind. The activity owns
 * that cursor and closes it in onDestroy. currentPage follows whichever page settles after a
 * scroll, and back returns it as "current_position" plus gridOffset, so the index lines up with
 * the caller's grid.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.medialibrary.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

import unnamed.Album;
import unnamed.AlbumMediaCollection;
import unnamed.BaseActivity;
import unnamed.MediaItem;
import unnamed.MediaPickerConfig;

/** Pages through "current_album" from "current_media"; back returns the shown photo's grid position. */
public class MediaPreviewActivity extends BaseActivity {
  /**
   * Shared with the adapter, which moves it to each bound position, so its current row is whatever
   * was bound last.
   */
  public Cursor cursor;
  /**
   * 1 when the caller's grid has the camera tile at index 0, else 0; added to the page index on
   * return.
   */
  public int gridOffset;
  public int currentPage;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_media_preview);
    Album album = getIntent().getParcelableExtra("current_album");
    MediaItem item = getIntent().getParcelableExtra("current_media");
    // The grid of "All" starts with the camera tile when capture is on.
    gridOffset = album.isAll() && MediaPickerConfig.instance.captureEnabled ? 1 : 0;
    cursor = AlbumMediaCollection.query(this, album);
    // Scans every row instead of stopping at the match. If the id is absent, currentPage stays at
    // the field default 0; if an id repeats, the last match wins. Example: the item at row 5 gives
    // currentPage 5.
    while (cursor.moveToNext()) {
      currentPage = MediaItem.valueOf(cursor).id == item.id ? cursor.getPosition() : currentPage;
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
    RecyclerView pager = findViewById(R.id.preview_pager);
    pager.setLayoutManager(layoutManager);
    // Makes each fling settle on exactly one page, so the fully visible item read in the scroll
    // listener is the shown photo.
    new PagerSnapHelper().attachToRecyclerView(pager);
    pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(view) {
        };
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cursor is shared, so it must be moved to this position before the row is read.
        cursor.moveToPosition(position);
        Glide.with(holder.itemView).load(MediaItem.valueOf(cursor).uri).fitCenter().into((ImageView) holder.itemView);
      }

      @Override
      public int getItemCount() {
        return cursor.getCount();
      }
    });
    // Jumps to the start page before the scroll listener exists, so currentPage keeps the value
    // found by the scan.
    pager.scrollToPosition(currentPage);
    pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Read only once scrolling stops, when the snap helper has aligned a single page.
          currentPage = layoutManager.findFirstCompletelyVisibleItemPosition();
        }
      }
    });
    findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
  }

  @Override
  public void onBackPressed() {
    // Example: in "All" with capture on, the third photo is page 2, which is returned as 3 because
    // grid index 0 holds the camera tile.
    setResult(RESULT_OK, new Intent().putExtra("current_position", currentPage + gridOffset));
    finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closed here because the adapter reads it for the activity's whole life.
    cursor.close();
  }
}
