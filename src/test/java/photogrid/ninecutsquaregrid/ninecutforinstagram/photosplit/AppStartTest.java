/*
 * Robolectric test that walks the app's start-up chain. It builds the launcher activity from the
 * package manager's launch intent. It then keeps idling the main looper and starting whatever
 * activity the current one asked for, up to 100 rounds, until a SplashStartActivity is current.
 * Finally it gathers the visible non-empty texts of that screen, draws the decor view into a PNG
 * and checks that at least six texts were found.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit.SplashStartActivity;

/**
 * The start command: launches the manifest's launcher activity and, as the system would, starts each
 * activity the app itself asks for, until the home screen shows; prints its texts and a screenshot path.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // start would then throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity current = start(intent);
        // At most 100 rounds of 100 ms looper time each; a chain that never reaches the home
        // screen fails the assertion below instead of hanging.
        for (int step = 0; step < 100 && !(current instanceof SplashStartActivity); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets background threads run, because idleFor only advances
            // Robolectric's clock.
            Thread.sleep(20);
            // getNextStartedActivity removes the intent it returns, so each requested activity is
            // started once.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = start(next);
            }
        }
        assertTrue("home screen reached", current instanceof SplashStartActivity);

        View root = current.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Home screen texts: " + texts);
        // createBitmap throws on a zero width or height, so this needs a laid-out decor view.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The "screenshot" system property overrides the output path; relative paths resolve
        // against the working directory.
        File file = new File(System.getProperty("screenshot", "target/home-screen.png")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen screenshot: " + file);
        assertTrue(texts.size() >= 6);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Only the component's class name is used, so an intent without an explicit component
        // throws NullPointerException here.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start, postCreate, resume and visible, as the system would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Subtrees that are INVISIBLE or GONE are skipped as a whole.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, buttons included; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
