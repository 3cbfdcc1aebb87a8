/*
 * Lists the saved works from WorkStore, opens a work's pieces in ResultActivity when it is tapped,
 * and deletes a work's record and image files on request. The adapter is given WorkStore's own
 * list, so removing from that list and then notifying the adapter keeps both in step.
 * updateEmptyTip runs at start and after each delete, so the empty view shows once nothing is
 * left.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.PieceItem;
import unnamed.PieceStore;
import unnamed.WorkAdapter;
import unnamed.WorkItem;
import unnamed.WorkStore;

public class UserWorkActivity extends BaseActivity implements WorkAdapter.OnWorkActionListener {
    public TextView backBtn;
    public RecyclerView workList;
    public RelativeLayout emptyTip;
    public WorkAdapter workAdapter;

    public Unbinder unbinder;

    /**
     * A null works list and an empty one are treated alike, and both show the empty view.
     */
    public final void updateEmptyTip() {
        if (WorkStore.getInstance().getWorks() == null || WorkStore.getInstance().getWorks().isEmpty()) {
            emptyTip.setVisibility(View.VISIBLE);
        } else {
            emptyTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWorkClick(WorkItem work) {
        // PieceStore is cleared before the work's pieces are added, so nothing from an earlier
        // visit remains; ResultActivity reads them from there and clears them again when it is
        // destroyed.
        PieceStore.getInstance().clear();
        PieceStore.getInstance().pieces.addAll(work.pieces);
        Intent resultIntent = new Intent(this, ResultActivity.class);
        // Rows and columns travel as extras, and ResultActivity builds its grid from "col".
        resultIntent.putExtra("row", work.rows);
        resultIntent.putExtra("col", work.columns);
        startActivity(resultIntent);
        showInterstitialAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_work);
        loadBannerAd(findViewById(R.id.adMobView));
        loadBannerAd(findViewById(R.id.adMobView));

        unbinder = ButterKnife.bind(this);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        updateEmptyTip();
        workAdapter = new WorkAdapter(this, WorkStore.getInstance().getWorks(), this);
        workList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        workList.setAdapter(workAdapter);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onWorkDelete(WorkItem work, int position) {

        // Finds the list position by comparing ids, counting up from -1 so that a match on the
        // first element gives 0.
        int index = -1;
        for (WorkItem d : WorkStore.getInstance().getWorks()) {
            index++;
            if (work.id == d.id) {
                break;
            }

        }
        if (index >= 0) {
            WorkStore.getInstance().getWorks().remove(index);
        }
        WorkStore store = WorkStore.getInstance();
        // Saves the shortened list as JSON right after the removal, so the stored copy matches
        // what is on screen.
        store.save(store.preferences, WorkStore.getInstance().toJson());
        workAdapter.notifyItemRemoved(position);
        // Rebinds the rows from position onward, since every row after the removed one has shifted
        // up by one.
        workAdapter.notifyItemRangeChanged(position, workAdapter.getItemCount());





        // delete the cached work images
        String coverPath = work.coverPath;
        // Files are removed after the record; a file that no longer exists is skipped, and the
        // result of delete is not checked.
        File coverFile = new File(coverPath);
        if (coverFile.exists()) {
            coverFile.delete();
        }
        for (PieceItem piece : work.pieces) {
            File file = new File(piece.path);
            if (file.exists()) {
                file.delete();
            }

        }
        updateEmptyTip();
    }
}
