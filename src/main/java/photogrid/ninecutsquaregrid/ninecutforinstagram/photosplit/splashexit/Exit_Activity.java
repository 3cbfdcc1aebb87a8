/*
 * Full-screen exit confirmation with a native ad and three image buttons. Yes sets RESULT_OK
 * before finishing, while No finishes with the default cancelled result, so the screen that
 * started it for a result can tell the two apart. Rate opens this package's store listing, or
 * shows a toast when no app can open it.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.R;

import unnamed.BaseActivity;

public class Exit_Activity extends BaseActivity {

    public ImageView yesButton;
    public ImageView noButton;
    public ImageView rateButton;

    /**
     * The empty body makes Back do nothing, so the screen closes only through Yes or No.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_exit);

        FrameLayout adContainer = findViewById(R.id.fb_native_ad);
        // Passes the layout's ad container to the native-ad helper inherited from BaseActivity.
        showNativeAd(adContainer);

        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);
        rateButton = findViewById(R.id.iv_rate);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SplashStartActivity starts this screen with request code 1010 and finishes
                // itself when RESULT_OK comes back, so Yes closes both screens.
                setResult(RESULT_OK);
                finish();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing URI is built from the runtime package name, so it always points at
                // the package that is installed.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());

                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // view the URI, and the catch turns that case into a toast instead of a crash.
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Exit_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
