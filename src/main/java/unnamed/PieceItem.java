package unnamed;

/** One cut piece: its image file and its place in reading order. */
public class PieceItem {
    public String path;
    public int index;

    public PieceItem(String path, int index) {
        this.path = path;
        this.index = index;
    }
}
