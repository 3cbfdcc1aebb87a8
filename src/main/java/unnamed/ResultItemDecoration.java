/*
 * Puts the same pixel gap around every result cell, converting SPACE_DP to pixels once in the
 * constructor. ResultAdapter takes twice this off its cell size so a row still fits the screen
 * width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces the result pieces SPACE_DP on every side. */
public class ResultItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Package-private so ResultAdapter can use the same value for its cell size.
     */
    static final int SPACE_DP = 2;
    private final int space;

    public ResultItemDecoration(Context context) {
        space = DisplayUtils.dpToPx(SPACE_DP);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
