/*
 * The image types the picker can be configured with, each holding its MIME string.
 */
package unnamed;

public enum MimeType {
  JPEG("image/jpeg"),
  PNG("image/png");

  public final String mimeType;

  MimeType(String mimeType) {
    this.mimeType = mimeType;
  }
}
