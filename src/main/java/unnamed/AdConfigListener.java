package unnamed;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.SplashStartActivity;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.Splash_Activity;

/**
 * Listener on the remote "user" node: saves the ad settings and makes them the live config, then
 * either loads the splash interstitial (its listener moves on) or opens the home screen.
 */
public class AdConfigListener implements ValueEventListener {
  private final Splash_Activity activity;

  public AdConfigListener(Splash_Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onDataChange(DataSnapshot snapshot) {
    AdModel model = snapshot.getValue(AdModel.class);
    activity.saveAdConfig(model);
    Splash_Activity.config = model;
    if (model.isAdmobEnable == 1) {
      activity.initInterstitialAd(activity);
      activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    } else {
      openHome();
    }
  }

  @Override
  public void onCancelled(DatabaseError error) {
    Log.w("AdConfigListener", error.getMessage());
    openHome();
  }

  private void openHome() {
    activity.startActivity(new Intent(activity, SplashStartActivity.class));
    activity.finish();
  }
}
