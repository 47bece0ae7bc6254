// Stand-in for the class Glide's annotation processor (com.github.bumptech.glide:compiler, not in this
// build) generates for the app's AppGlideModule; Glide looks it up by this name. Not the library's code.
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.solderex.common.utils.glide.svg.AppMainGlideModule;
import java.util.Collections;
import java.util.Set;

/** Hands Glide's set-up to the app's {@link AppMainGlideModule}, as the generated class does. */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final AppMainGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new AppMainGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
