/*
 * Process-wide holder for the piece list. EditTest reads it after a split to find the piece files
 * just written.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The pieces the result screen shows. */
public class PieceStore {
    private static final PieceStore INSTANCE = new PieceStore();
    public final List<PieceItem> pieces = new ArrayList<>();

    public static PieceStore getInstance() {
        return INSTANCE;
    }

    public void clear() {
        pieces.clear();
    }
}
