package unnamed;

/** Marks the camera callback; MediaScanActivity starts the capture through its outer activity. */
public interface OnCaptureListener {
}
