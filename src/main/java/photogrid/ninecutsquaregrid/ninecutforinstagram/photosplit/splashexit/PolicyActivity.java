/*
 * Shows the privacy policy page in a WebView, using the URL stored in
 * Splash_Activity.config.privacy. The back image and the action-bar home item both close the
 * screen. The page runs JavaScript, opens zoomed out to its full width, and allows pinch zoom.
 * Links using http or https stay in the view, while any other scheme goes to an external app and
 * is silently dropped if no app exists. Load errors appear as a short toast.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

public class PolicyActivity extends Activity {
  public ImageView backButton;
  public WebView webView;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, or the window feature request throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_privacypolicy);

    backButton = findViewById(R.id.iv_back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    webView = findViewById(R.id.wvPrivacyPolicy);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // A scale of 1, together with overview mode and a wide viewport below, makes the page open
    // scaled down to fit its whole width.
    webView.setInitialScale(1);
    webView.getSettings().setLoadWithOverviewMode(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    webView.setScrollbarFadingEnabled(true);

    webView.getSettings().setBuiltInZoomControls(true);
    // Pinch zoom stays available while the on-screen zoom buttons are hidden.
    webView.getSettings().setDisplayZoomControls(false);
    webView.setWebViewClient(new WebViewClient() {
      // This is the older int-code error callback, and the toast shows the WebView's own error
      // text.
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(PolicyActivity.this, description, Toast.LENGTH_SHORT).show();
      }

      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // http and https links stay in this WebView. Any other scheme is handed to an external
        // app, if one is installed.
        if (url.startsWith("http:") || url.startsWith("https:")) {
          // Returning false lets the WebView load the URL itself.
          return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
          startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        // Returning true marks the URL as handled, so the WebView does not try to load it, even
        // when no app could open it.
        return true;
      }
    });
    // Splash_Activity fills config in its onCreate from saved preferences, so this loads whatever
    // privacy URL was last stored.
    webView.loadUrl(Splash_Activity.config.privacy);
  }

  public boolean onCreateOptionsMenu(Menu menu) {

    return super.onCreateOptionsMenu(menu);
  }

  public boolean onPrepareOptionsMenu(Menu menu) {

    return super.onPrepareOptionsMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem menuItem) {

    switch (menuItem.getItemId()) {
      // The action-bar Up item closes the screen, and the call still goes on to super afterwards.
      case android.R.id.home:
        finish();
        break;

    }

    return super.onOptionsItemSelected(menuItem);
  }
}
