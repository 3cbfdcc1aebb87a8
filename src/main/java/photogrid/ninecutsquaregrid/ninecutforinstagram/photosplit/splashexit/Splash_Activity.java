/*
 * First screen of the app. It loads the ad and link settings cached in the "admodel" preferences
 * into the static config, opens the realtime database at the default Firebase app's URL, and
 * registers an AdConfigListener for value events on the "user" child. A fade-in animation plays on
 * the splash image while this happens. With no active network it moves to SplashStartActivity
 * after 2 seconds; with a network, this method schedules no move itself. saveAdConfig writes the
 * same keys that loadAdConfig reads. initInterstitialAd builds an interstitial that shows itself
 * once loaded and opens SplashStartActivity after the ad closes or fails to load.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

import unnamed.AdConfigListener;
import unnamed.AdModel;
import unnamed.AddEventTask;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.DatabaseException;
import unnamed.DbPath;
import unnamed.DbQuery;
import unnamed.DbReference;
import unnamed.EventRegistrationManager;
import unnamed.QuerySpec;
import unnamed.RealtimeDatabase;
import unnamed.ValueEventRegistration;

public class Splash_Activity extends AppCompatActivity {
  /**
   * Static, so SplashStartActivity and PolicyActivity read it directly. onCreate replaces it with
   * the cached copy, and until then it holds a fresh AdModel.
   */
  public static AdModel config = new AdModel();
  public ImageView splashText;


  public RealtimeDatabase firebaseDatabase;
  public DbReference databaseRef;
  public InterstitialAd interstitialAd;

  /**
   * The empty override stops Back from leaving the splash screen.
   */
  public void onBackPressed() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_splash);

    // Loaded before the database listener is registered, so the cached values are already in place
    // when listener events can arrive.
    config = loadAdConfig();
    FirebaseApp firebaseApp;

    String firebaseUrl;
    // Throws DatabaseException when no default app is available. Otherwise the app's configured
    // database URL selects the database instance.
    if (FirebaseApp.getInstance() == null) {
      throw new DatabaseException("You must call FirebaseApp.initialize() first.");
    } else {
      firebaseApp = FirebaseApp.getInstance();
      firebaseUrl = firebaseApp.getOptions().getDatabaseUrl();
    }
    this.firebaseDatabase = RealtimeDatabase.getInstance(firebaseApp, firebaseUrl);
    this.firebaseDatabase.init();
    // DbPath.EMPTY makes this the root reference, and child("user") below is resolved from it.
    this.databaseRef = new DbReference(this.firebaseDatabase.repo, DbPath.EMPTY);
    FirebaseAnalytics.getInstance(this);

    DbQuery databaseSearch = this.databaseRef.child("user");
    AdConfigListener listener = new AdConfigListener(this);


    // The QuerySpec is built from the query's path and params, so the registration covers the same
    // location as databaseSearch.
    ValueEventRegistration registration = new ValueEventRegistration(databaseSearch.repo, listener,
        new QuerySpec(databaseSearch.path, databaseSearch.params));
    EventRegistrationManager.INSTANCE.register(registration);


    // The registration is recorded with the manager first, and the add task is then queued on the
    // repo. Value events reach AdConfigListener.
    databaseSearch.repo.scheduleNow(new AddEventTask(databaseSearch, registration));

    //Check Network Available or not
    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // A null active network counts as offline, the same as a network that is not connected.
    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

    if (!isConnected) {

      // Handler() binds to the current thread's looper, here the main thread, so the runnable runs
      // on the UI thread after 2000 ms.
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        public void run() {
          Intent i = new Intent(Splash_Activity.this, SplashStartActivity.class);
          startActivity(i);
          finish();
        }
      }, 2000);
    }


    splashText = findViewById(R.id.splashtext);
    Animation animation =
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
    splashText.startAnimation(animation);
  }

  public AdModel loadAdConfig() {
    AdModel config = new AdModel();
    // Every key has a default. On a first launch with nothing saved, both enable flags read 0,
    // which skips every ad branch in SplashStartActivity because those check for == 1.
    SharedPreferences prefs = getSharedPreferences("admodel", Context.MODE_PRIVATE);
    config.adMobAppId = prefs.getString("adMobAppID", "");
    config.adMobBanner = prefs.getString("adMobBanner", "");
    config.adMobInter = prefs.getString("adMobInter", "");
    config.adMobNative = prefs.getString("adMobNative", "");

    config.fbInter = prefs.getString("fbInter", "");
    config.fbBanner = prefs.getString("fbBanner", "");
    config.fbNative = prefs.getString("fbNative", "");
    config.fbNativeBanner = prefs.getString("fbNativeBanner", "");

    // The key is spelled "isfbEnable", and saveAdConfig uses the same spelling, so the two must
    // change together.
    config.isFbEnable = prefs.getInt("isfbEnable", 0);
    config.isAdmobEnable = prefs.getInt("isAdmobEnable", 0);

    config.privacy = prefs.getString("privacy", "");
    config.moreApps = prefs.getString("moreApps", "");
    return config;
  }

  /**
   * commit writes synchronously before returning, so a loadAdConfig called right after sees the
   * new values. The suppression silences the lint hint to use apply.
   */
  @SuppressLint("ApplySharedPref")
  public void saveAdConfig(AdModel config) {
    SharedPreferences saveData = getSharedPreferences("admodel", Context.MODE_PRIVATE);
    SharedPreferences.Editor editSaveData = saveData.edit();
    editSaveData.putString("adMobAppID", config.adMobAppId);
    editSaveData.putString("adMobBanner", config.adMobBanner);
    editSaveData.putString("adMobInter", config.adMobInter);
    editSaveData.putString("adMobNative", config.adMobNative);

    editSaveData.putString("fbInter", config.fbInter);
    editSaveData.putString("fbBanner", config.fbBanner);
    editSaveData.putString("fbNative", config.fbNative);
    editSaveData.putString("fbNativeBanner", config.fbNativeBanner);


    editSaveData.putInt("isfbEnable", config.isFbEnable);
    editSaveData.putInt("isAdmobEnable", config.isAdmobEnable);

    editSaveData.putString("privacy", config.privacy);
    editSaveData.putString("moreApps", config.moreApps);


    editSaveData.commit();
  }

  /**
   * Uses config.adMobInter, so config must be loaded before this runs. onAdLoaded shows the ad as
   * soon as a load completes.
   */
  public final void initInterstitialAd(Context context) {
    interstitialAd = new InterstitialAd(context);
    interstitialAd.setAdUnitId(config.adMobInter);
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        // A closed ad moves on to SplashStartActivity with fromSplash set, then finishes so Back
        // cannot return to the splash.
        Intent intent = new Intent(Splash_Activity.this, SplashStartActivity.class);
        intent.putExtra("fromSplash", true);
        startActivity(intent);
        finish();

        super.onAdClosed();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // A failed load waits 2 seconds, then takes the same path as a closed ad.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          public void run() {
            Intent intent = new Intent(Splash_Activity.this, SplashStartActivity.class);
            intent.putExtra("fromSplash", true);
            startActivity(intent);
            finish();
          }
        }, 2000);
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        // Checks the ad is present and loaded before calling show.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
          interstitialAd.show();
        }
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
      }
    });
  }

}
