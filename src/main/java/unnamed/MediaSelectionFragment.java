/*
 * Shows one album's media as a grid. onAttach takes both listeners from the host context.
 * onViewCreated builds the grid layout and adapter and hands them to an AlbumMediaCollection,
 * which loads the album passed as "current_album". onDestroyView destroys that collection's loader
 * 2. The fragment lifecycle runs onAttach first, so both listeners exist when the adapter is
 * built.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

/** The grid of the album given as "current_album", config.spanCount columns. */
public class MediaSelectionFragment extends Fragment {
  public MediaGridAdapter.OnMediaClickListener mediaClickListener;
  public MediaGridAdapter.OnPhotoCaptureListener photoCaptureListener;
  public AlbumMediaCollection albumMediaCollection;
  public RecyclerView recyclerView;

  /** The host activity (MediaScanActivity) takes the taps, also when the system restores this fragment. */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host context does not implement both interfaces.
    mediaClickListener = (MediaGridAdapter.OnMediaClickListener) context;
    photoCaptureListener = (MediaGridAdapter.OnPhotoCaptureListener) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_media_selection, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Read once per view, so a later change only applies the next time the view is created.
    int spanCount = MediaPickerConfig.instance.spanCount;
    recyclerView = view.findViewById(R.id.media_grid);
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    // The thumbnail edge is the screen width split evenly over the columns, e.g. 1080 px over 4
    // columns gives 270; a spanCount of 0 throws ArithmeticException here.
    MediaGridAdapter adapter = new MediaGridAdapter(getContext(),
        DisplayUtils.getScreenWidth() / spanCount, mediaClickListener, photoCaptureListener);
    recyclerView.setAdapter(adapter);
    albumMediaCollection = new AlbumMediaCollection(requireActivity(), adapter);
    // requireArguments throws IllegalStateException if the fragment was created without arguments.
    albumMediaCollection.load((Album) requireArguments().getParcelable("current_album"),
        MediaPickerConfig.instance.captureEnabled);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Destroying loader 2 together with the view ends its callbacks; the next onViewCreated builds
    // a fresh collection and adapter.
    albumMediaCollection.loaderManager.destroyLoader(2);
  }
}
