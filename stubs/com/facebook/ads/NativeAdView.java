// Stand-in for a Facebook Audience Network native (or native banner) ad view: no ad server here, so
// it never fills and stays an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
  public NativeAdView(Context context, String placementId) {
    super(context);
  }

  public void loadAd() {}
}
