/*
 * Lists saved works over a list the caller owns. Each row shows the work's cover through Glide and
 * a "rows x columns" label. Taps on the row and on its delete button go to one listener, using the
 * holder's position at tap time. The adapter keeps the list by reference, so the delete code has
 * to change that same list and notify the adapter to keep the rows in step.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

/** Rows of saved works: cover, "rows x columns" and a delete button. */
public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.Holder> {
    public interface OnWorkActionListener {
        void onWorkClick(WorkItem work);

        /**
         * The position lets the caller remove and notify exactly that row.
         */
        void onWorkDelete(WorkItem work, int position);
    }

    private final Context context;
    private final List<WorkItem> works;
    private final OnWorkActionListener listener;

    public WorkAdapter(Context context, List<WorkItem> works, OnWorkActionListener listener) {
        this.context = context;
        this.works = works;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are set once per holder, not on each bind, and they read the position when
        // tapped, so a recycled holder reports the work it now shows.
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_user_work, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A holder with no position, e.g. during a removal, is skipped, so works.get never
                // gets -1.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onWorkClick(works.get(position));
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Same guard, so a second tap on a row already being deleted is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onWorkDelete(works.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WorkItem work = works.get(position);
        // e.g. rows 1 and columns 3 show "1 x 3".
        holder.grid.setText(work.rows + " x " + work.columns);
        // Glide loads straight from the cover file path; centerCrop fills the cover view.
        Glide.with(context).load(new File(work.coverPath)).centerCrop().into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView grid;
        final View delete;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.work_cover);
            grid = view.findViewById(R.id.work_grid);
            delete = view.findViewById(R.id.work_delete);
        }
    }
}
