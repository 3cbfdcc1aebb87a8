/*
 * Glide module that adds HttpUriLoader.Factory for loading a Uri as an InputStream. applyOptions
 * leaves Glide's builder defaults unchanged.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/** Read by Glide's ManifestParser from the manifest meta-data "unnamed.HttpUriGlideModule". */
public class HttpUriGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend puts this loader ahead of the Uri loaders Glide already has registered, so it is
        // tried first.
        registry.prepend(Uri.class, InputStream.class, new HttpUriLoader.Factory());
    }
}
