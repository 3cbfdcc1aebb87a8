package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit.splashexit;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.util.Map;
import javax.inject.Named;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric plugin (src/test/resources/META-INF/services): starts the app's process as Android
 * does, creating the manifest's ContentProviders (FirebaseInitProvider...) before
 * Application.onCreate. Robolectric 4.18.1 has that step (setInstallContentProviders) but leaves it
 * off (robolectric#8461).
 */
public class ProcessStart extends AndroidSandbox.TestEnvironmentSpec {
  public ProcessStart() {
    super(Environment.class);
  }

  public static class Environment extends AndroidTestEnvironment {
    public Environment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
        ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] plugins) {
      super(runtimeSdk, compileSdk, shadowProviders, plugins);
      setInstallContentProviders(true);
    }

    /**
     * A real process ends with its app; here the JVM lives on and each test gets new data folders,
     * so FileProvider's static per-authority roots (made at install) and Glide's singleton (with its
     * cache folder and worker threads) must not outlive the test.
     */
    @Override
    public void resetState() {
      super.resetState();
      Glide.tearDown();
      ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
  }
}
