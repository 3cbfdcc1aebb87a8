package unnamed;

import java.util.List;

/** One saved split: its grid, a cover image and its pieces. */
public class WorkItem {
    public long id;
    public int rows, columns;
    public String coverPath;
    public List<PieceItem> pieces;

    public WorkItem(long id, int rows, int columns, String coverPath, List<PieceItem> pieces) {
        this.id = id;
        this.rows = rows;
        this.columns = columns;
        this.coverPath = coverPath;
        this.pieces = pieces;
    }
}
