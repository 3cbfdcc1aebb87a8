// Stand-in for Facebook Audience Network's InterstitialAd: no ad server here, so it never fills.
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd {
  public InterstitialAd(Context context, String placementId) {}

  public void loadAd() {}

  public boolean isAdLoaded() {
    return false;
  }

  public void show() {}
}
