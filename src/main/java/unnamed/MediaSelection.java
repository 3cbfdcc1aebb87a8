package unnamed;

/** The picks made in the album shown. The picker picks one photo and closes, so none are kept. */
public class MediaSelection {
}
