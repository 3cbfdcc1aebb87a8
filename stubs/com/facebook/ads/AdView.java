// Stand-in for Facebook Audience Network's banner AdView: no ad server here, so it never fills and
// stays an empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
  public AdView(Context context, String placementId) {
    super(context);
  }

  public void loadAd() {}
}
