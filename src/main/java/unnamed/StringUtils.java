package unnamed;

public final class StringUtils {
    public static String concat(Object... parts) {
        return buildString(new StringBuilder(), parts);
    }

    /** Appends each part to sb and returns the whole text of sb. */
    public static String buildString(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
