/*
 * Robolectric tests for the home screen's buttons and back handling, the exit confirmation screen,
 * the policy page, interstitial readiness, and BaseActivity's host fragment transaction. setUp
 * replaces the static Splash_Activity.config with a new AdModel before building home, so each test
 * sets only the fields it needs (privacy URL, more-apps URL, ad flags) before clicking. click()
 * presses a view and returns the next started intent, or null when none was recorded.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;
import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.UserWorkActivity;
import unnamed.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
  /**
   * store() appends the app's package name to this prefix to form the expected store link.
   */
  private static final String STORE = "https://play.google.com/store/apps/details?id=";
  private SplashStartActivity home;

  @Before
  public void setUp() {
    Splash_Activity.config = new unnamed.AdModel();
    home = Robolectric.buildActivity(SplashStartActivity.class).setup().get();
  }

  private Intent click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  private static String store() {
    return STORE + ApplicationProvider.getApplicationContext().getPackageName();
  }

  @Test
  public void policyOpensPageLoadingConfiguredUrl() {
    // The URL is set after home is built, so it is read no earlier than the click.
    Splash_Activity.config.privacy = "https://example.com/privacy";
    Intent intent = click(home, R.id.btn_policy);
    assertEquals(PolicyActivity.class.getName(), intent.getComponent().getClassName());

    PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
    WebView webView = policy.findViewById(R.id.wvPrivacyPolicy);
    // The WebView shadow records the last URL passed to loadUrl.
    assertEquals("https://example.com/privacy", shadowOf(webView).getLastLoadedUrl());
    policy.findViewById(R.id.iv_back).performClick();
    assertTrue(policy.isFinishing());
  }

  @Test
  public void rateOpensStorePageOrToastsWhenNothingCanOpenIt() {
    Intent intent = click(home, R.id.btn_rate);
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(Uri.parse(store()), intent.getData());

    // With activity checking on, an intent that nothing resolves is not started, so the rate click
    // records nothing and shows the toast instead.
    shadowOf((Application) ApplicationProvider.getApplicationContext()).checkActivities(true);
    assertNull(click(home, R.id.btn_rate));
    assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareWritesIconAndSharesItWithStoreLink() throws Exception {
    Intent chooser = click(home, R.id.btn_share);
    // Share first writes the app icon as image.png in the external cache directory; a non-null
    // decode shows it is a valid image.
    File file = new File(home.getExternalCacheDir(), "image.png");
    assertNotNull(BitmapFactory.decodeFile(file.getPath()));

    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals(store(), share.getStringExtra(Intent.EXTRA_TEXT));
    Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
    // The stream goes through the provider named after the package, pointing at the image.png just
    // written.
    assertEquals("photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.provider",
        uri.getAuthority());
    assertTrue(uri.getPath().endsWith("/image.png"));
  }

  @Test
  public void moreAppsAndWorksOpenTheirTargets() {
    Splash_Activity.config.moreApps = "https://example.com/more";
    Intent more = click(home, R.id.btn_moreapp);
    assertEquals(Intent.ACTION_VIEW, more.getAction());
    assertEquals(Uri.parse("https://example.com/more"), more.getData());

    Intent works = click(home, R.id.work);
    assertEquals(UserWorkActivity.class.getName(), works.getComponent().getClassName());
  }

  @Test
  public void backOpensExitAndConfirmedExitClosesHome() {
    // Back does not close home; it starts Exit_Activity for result code 1010 and waits.
    home.onBackPressed();
    ShadowActivity.IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(1010, exit.requestCode);
    assertEquals(Exit_Activity.class.getName(), exit.intent.getComponent().getClassName());
    assertFalse(home.isFinishing());

    // receiveResult delivers RESULT_OK to home's onActivityResult, which finishes it.
    shadowOf(home).receiveResult(exit.intent, Activity.RESULT_OK, null);
    assertTrue(home.isFinishing());
  }

  @Test
  public void exitYesConfirmsNoCancelsRateOpensStore() {
    Exit_Activity yes = Robolectric.buildActivity(Exit_Activity.class).setup().get();
    yes.findViewById(R.id.btn_yes).performClick();
    assertTrue(yes.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());

    Exit_Activity no = Robolectric.buildActivity(Exit_Activity.class).setup().get();
    // The rate icon on the exit screen opens the same store link as the home button.
    assertEquals(Uri.parse(store()), click(no, R.id.iv_rate).getData());
    // Back is ignored on the exit screen; only the two buttons close it.
    no.onBackPressed();
    assertFalse(no.isFinishing());
    no.findViewById(R.id.btn_no).performClick();
    assertTrue(no.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
  }

  @Test
  public void backPressHandlerClosesScreen() {
    // This handler closes home directly, without going through the exit screen.
    home.backPressHandler.onBackPressed();
    assertTrue(home.isFinishing());
    assertNull(shadowOf(home).getNextStartedActivity());
  }

  @Test
  public void enabledAdsNeverFillSoNavigationDoesNotWait() {
    // Both networks are enabled with unit ids, yet under Robolectric neither interstitial reports
    // ready, so the works button still opens its screen at once.
    Splash_Activity.config.isAdmobEnable = 1;
    Splash_Activity.config.isFbEnable = 1;
    Splash_Activity.config.adMobInter = "admob-unit";
    Splash_Activity.config.fbInter = "fb-unit";
    home.loadInterstitialAds();
    assertFalse(home.isAdmobInterstitialReady());
    assertFalse(home.isFbInterstitialReady());
    assertEquals(UserWorkActivity.class.getName(),
        click(home, R.id.work).getComponent().getClassName());
  }

  @Test
  public void hostTransactionMapsReplaceOpCode() {
    BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    FrameLayout container = new FrameLayout(activity);
    // Reuses an existing resource id as the container id so the transaction has a view to target.
    container.setId(R.id.fb_native_ad);
    activity.setContentView(container);
    Fragment first = new Fragment();
    Fragment second = new Fragment();
    for (Fragment fragment : new Fragment[] {first, second}) {
      unnamed.PendingFragmentTransaction transaction =
          activity.getHostFragmentManager().beginTransaction();
      // Per the test's name, op code 2 maps to replace: the second commit removes the first
      // fragment, leaving only the second.
      transaction.doAddOp(R.id.fb_native_ad, fragment, null, 2);
      transaction.commit();
      // Runs the commit now so each pass and the final asserts see the applied state.
      activity.getSupportFragmentManager().executePendingTransactions();
    }
    assertSame(second, activity.getHostFragmentManager().findFragmentById(R.id.fb_native_ad));
    assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
  }
}
