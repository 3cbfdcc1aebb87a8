/*
 * Base activity that places ads according to Splash_Activity.config. Banners and native views are
 * created fresh inside a caller's FrameLayout and replace its children. Interstitials must first
 * be loaded with loadInterstitialAds before showInterstitialAd has anything to show, and the
 * readiness checks cover ads that were never created or have not loaded. getHostFragmentManager
 * wraps the support fragment manager.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.Splash_Activity;

/**
 * Base of the app's screens. Ads are requested only when Splash_Activity.config enables the network
 * and names a unit id; interstitials are shown only once loaded.
 */
public class BaseActivity extends AppCompatActivity {
  /** AndroidX's dispatcher: with no callback registered it finishes the screen. */
  public final OnBackPressedDispatcher backPressHandler = getOnBackPressedDispatcher();
  /**
   * Stays null unless loadInterstitialAds found AdMob enabled with a unit id.
   */
  public InterstitialAd admobInterstitial;
  public com.facebook.ads.InterstitialAd fbInterstitial;

  public HostFragmentManager getHostFragmentManager() {
    // Returns a new wrapper on each call; it holds nothing except the manager.
    return new HostFragmentManager(getSupportFragmentManager());
  }

  /** AdMob banner, else the Facebook one, replacing whatever the container held. */
  public void loadBannerAd(FrameLayout container) {
    AdModel config = Splash_Activity.config;
    // AdMob is preferred; the Facebook banner is used only when AdMob is disabled or has no banner
    // id.
    if (config.isAdmobEnable == 1 && !config.adMobBanner.isEmpty()) {
      AdView adView = new AdView(this);
      adView.setAdUnitId(config.adMobBanner);
      // Clears the container first so that repeated calls do not stack banners.
      container.removeAllViews();
      container.addView(adView);
      adView.loadAd(new AdRequest.Builder().build());
    } else if (config.isFbEnable == 1 && !config.fbBanner.isEmpty()) {
      com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, config.fbBanner);
      container.removeAllViews();
      container.addView(adView);
      adView.loadAd();
    }
  }

  /** Loads both interstitials; the AdMob one is requested again after each close. */
  public void loadInterstitialAds() {
    AdModel config = Splash_Activity.config;
    if (config.isAdmobEnable == 1 && !config.adMobInter.isEmpty()) {
      admobInterstitial = new InterstitialAd(this);
      admobInterstitial.setAdUnitId(config.adMobInter);
      admobInterstitial.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          // Requests a new ad after each close, so a later showInterstitialAd can find one ready.
          admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
      });
      admobInterstitial.loadAd(new AdRequest.Builder().build());
    }
    // Checked separately from AdMob, so both networks may load an interstitial at once.
    if (config.isFbEnable == 1 && !config.fbInter.isEmpty()) {
      fbInterstitial = new com.facebook.ads.InterstitialAd(this, config.fbInter);
      fbInterstitial.loadAd();
    }
  }

  public boolean isAdmobInterstitialReady() {
    // The null check covers the case where config left the ad uncreated.
    return admobInterstitial != null && admobInterstitial.isLoaded();
  }

  public void showAdmobInterstitial() {
    // Assumes the ad exists; callers check isAdmobInterstitialReady first, as showInterstitialAd
    // does.
    admobInterstitial.show();
  }

  public boolean isFbInterstitialReady() {
    return fbInterstitial != null && fbInterstitial.isAdLoaded();
  }

  public void showFbInterstitial() {
    fbInterstitial.show();
  }

  /** AdMob first, Facebook when AdMob has nothing ready. */
  public void showInterstitialAd() {
    // Example: AdMob enabled but not yet loaded while Facebook is loaded shows the Facebook ad; if
    // neither is ready, nothing is shown.
    if (Splash_Activity.config.isAdmobEnable == 1 && isAdmobInterstitialReady()) {
      showAdmobInterstitial();
    } else if (Splash_Activity.config.isFbEnable == 1 && isFbInterstitialReady()) {
      showFbInterstitial();
    }
  }

  public void showNativeAd(FrameLayout container) {
    // Native ads go only through Facebook; this one uses the fbNative placement.
    loadFbNative(container, Splash_Activity.config.fbNative);
  }

  public void showNativeBannerAd(FrameLayout container) {
    loadFbNative(container, Splash_Activity.config.fbNativeBanner);
  }

  private void loadFbNative(FrameLayout container, String placementId) {
    // Shows nothing unless Facebook is enabled and the placement id is non-empty.
    if (Splash_Activity.config.isFbEnable == 1 && !placementId.isEmpty()) {
      com.facebook.ads.NativeAdView adView = new com.facebook.ads.NativeAdView(this, placementId);
      container.removeAllViews();
      container.addView(adView);
      adView.loadAd();
    }
  }
}
