/*
 * Shows the cut pieces in a grid. The constructor derives one cell size from the screen width, the
 * column count and the decoration's spacing. Each created view gets that height and a click
 * listener that reports the holder's current position. Binding loads the piece file through Glide
 * at that size.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

/** Square thumbnails of the piece files, columns to a row. */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {
    private final Context context;
    private final List<PieceItem> pieces;
    private final int size;
    private final ResultItemClickListener listener;

    public ResultAdapter(Context context, List<PieceItem> pieces, int columns, ResultItemClickListener listener) {
        this.context = context;
        this.pieces = pieces;
        // The decoration adds SPACE_DP on both sides of each cell, so twice that is taken off each
        // column; e.g. 1080 px, 3 columns and 2 dp at density 3 give 360 - 12 = 348.
        this.size = DisplayUtils.getScreenWidth() / columns - 2 * DisplayUtils.dpToPx(ResultItemDecoration.SPACE_DP);
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_result_piece, parent, false);
        // Only the height is set here; the width comes from the layout file.
        view.getLayoutParams().height = size;
        final Holder holder = new Holder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the position matches the item now in that slot.
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is leaving the list or the data changed before the
                // next layout; the tap is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // override with one value asks Glide for a size-by-size square, and centerCrop fills it.
        Glide.with(context).load(new File(pieces.get(position).path)).override(size).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return pieces.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.piece_image);
        }
    }
}
