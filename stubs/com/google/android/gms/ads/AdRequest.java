// Stand-in for the Google Mobile Ads SDK's AdRequest (no targeting; the stand-in never fills).
package com.google.android.gms.ads;

public final class AdRequest {
  public static final int ERROR_CODE_NO_FILL = 3;

  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
