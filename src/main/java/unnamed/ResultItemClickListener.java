package unnamed;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.ResultActivity;

/** A tap on a result piece: shares the piece at that position. */
public class ResultItemClickListener {
    private final ResultActivity activity;

    public ResultItemClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int position) {
        activity.shareToInstagram(position);
    }
}
