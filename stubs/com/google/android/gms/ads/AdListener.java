// Stand-in for the Google Mobile Ads SDK's AdListener: callbacks of an ad's life cycle.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {}
  public void onAdFailedToLoad(int errorCode) {}
  public void onAdLeftApplication() {}
  public void onAdLoaded() {}
  public void onAdOpened() {}
}
