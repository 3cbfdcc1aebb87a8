/*
 * Robolectric tests of the splash start. Each test builds Splash_Activity and idles the main
 * looper so that queued work runs. In the stubbed database client, that work reads a JSON file and
 * calls back. Each test then checks which activity was started next, that the splash is finishing,
 * and which ad settings were kept. The database file is the one named by the default FirebaseApp's
 * URL, which useDatabase can replace for a single test.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;
import unnamed.AdModel;

/** App start from the launcher: remote ad settings from the realtime database, then home. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
  /**
   * Each test gets a fresh folder, so the fixed name db.json can be created once per test without
   * clashing.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Points the app's database at a file holding {@code json}, as a host re-initialising Firebase would. */
  private void useDatabase(String json) throws Exception {
    File file = tmp.newFile("db.json");
    Files.write(file.toPath(), json.getBytes("UTF-8"));
    // The default app is replaced before the activity is built, so that activity's database read
    // goes to this file.
    FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions(file.getPath()));
  }

  private static void assertHome(Intent intent) {
    // Only the target class is compared; extras are checked separately where they matter.
    assertEquals(SplashStartActivity.class.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void shippedDatabaseSavesSettingsAndOpensHome() throws Exception {
    // The default app made at process start carries the resource URL, which here is a file path
    // read below for the expected values.
    String url = FirebaseApp.getInstance().getOptions().getDatabaseUrl();
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.firebase_database_url), url);
    JSONObject user = new JSONObject(new String(Files.readAllBytes(new File(url).toPath()), "UTF-8"))
        .getJSONObject("user");
    Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
    // setup() runs the lifecycle, and idling delivers the posted database result that saves the
    // settings and opens home.
    shadowOf(Looper.getMainLooper()).idle();

    assertHome(shadowOf(splash).getNextStartedActivity());
    assertTrue(splash.isFinishing());
    assertEquals(user.getString("privacy"), Splash_Activity.config.privacy);
    // With the static config reset, only create() on a second activity must bring back the saved
    // privacy and moreApps values.
    Splash_Activity.config = new AdModel();
    Splash_Activity second = Robolectric.buildActivity(Splash_Activity.class).create().get();
    assertEquals(user.getString("privacy"), Splash_Activity.config.privacy);
    assertEquals(user.getString("moreApps"), second.loadAdConfig().moreApps);
  }

  @Test
  public void admobEnabledLoadsInterstitialThenOpensHomeAfterItFails() throws Exception {
    // AdMob is on with a unit, but the stubbed interstitial never fills and reports a no-fill
    // failure instead.
    useDatabase("{\"user\":{\"isAdmobEnable\":1,\"adMobInter\":\"unit-1\",\"privacy\":\"https://example.com/p\"}}");
    Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, splash.loadAdConfig().isAdmobEnable);
    assertFalse(splash.interstitialAd.isLoaded());
    // After the failure is delivered, the splash still waits rather than opening home at once.
    assertNull(shadowOf(splash).getNextStartedActivity());

    // Running two seconds of delayed main-looper tasks reaches the timed move to home, which
    // carries fromSplash=true.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertHome(next);
    assertTrue(next.getBooleanExtra("fromSplash", false));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void unreadableDatabaseOpensHomeWithCachedSettings() throws Exception {
    // Truncated JSON fails to parse, so the database reports onCancelled instead of data, and the
    // splash must still go home.
    useDatabase("{\"user\": ");
    Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    assertHome(shadowOf(splash).getNextStartedActivity());
    assertTrue(splash.isFinishing());
    // No privacy value from the unreadable file reaches the config.
    assertEquals("", splash.loadAdConfig().privacy);
  }
}
