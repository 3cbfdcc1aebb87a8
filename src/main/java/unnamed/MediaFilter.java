package unnamed;

/** A filter on the picker's media; the app sets one that lets everything through. */
public abstract class MediaFilter {
}
