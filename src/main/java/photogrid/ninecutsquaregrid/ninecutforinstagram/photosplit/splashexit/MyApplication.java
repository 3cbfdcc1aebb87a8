/*
 * Process-wide setup that runs before any activity. It keeps the application context in a static
 * field, then initialises the config, preference and push-notification helpers in that order.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit;

import android.app.Application;
import android.content.Context;

import unnamed.AppConfig;
import unnamed.PrefsManager;
import unnamed.PushNotifications;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs. After that it holds the application context for the rest of the
     * process.
     */
    public static  Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        AppConfig.getInstance().init();
        PrefsManager.getInstance().init(appContext);
        // The builder settings take effect only when init() is called at the end, so new options
        // must be set before that call.
        PushNotifications.Builder builder = PushNotifications.startInit(this);
        builder.setAutoPrompt(false);
        builder.setDisplayOption(PushNotifications.DisplayOption.Notification);
        builder.setUnsubscribeWhenDisabled(true);
        builder.setFilterOtherReceivers(true);
        builder.init();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
