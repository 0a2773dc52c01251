/*
 * Supplies a GlideRoundedCornerTransformation that UiModule.INSTANCE builds from Resources. get
 * first pulls Resources from the stored provider and passes them to the static method, which
 * callers can use directly when they already hold Resources.
 */
package com.solrotix.androidtv.ui;

import android.content.res.Resources;

import com.solrotix.androidtv.ui.transformation.GlideRoundedCornerTransformation;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UiModule_ProvideGlideRoundedCornerTransformation$application_releaseFactory implements Provider<GlideRoundedCornerTransformation> {
  private final Provider<Resources> resourcesProvider;

  public UiModule_ProvideGlideRoundedCornerTransformation$application_releaseFactory(
      Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public GlideRoundedCornerTransformation get() {
    // Each get call does a fresh Resources lookup and a fresh module call, and nothing is cached
    // here.
    return provideGlideRoundedCornerTransformation$application_release(resourcesProvider.get());
  }

  public static UiModule_ProvideGlideRoundedCornerTransformation$application_releaseFactory create(
      Provider<Resources> resourcesProvider) {
    return new UiModule_ProvideGlideRoundedCornerTransformation$application_releaseFactory(resourcesProvider);
  }

  public static GlideRoundedCornerTransformation provideGlideRoundedCornerTransformation$application_release(
      Resources resources) {
    // Fails with NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(UiModule.INSTANCE.provideGlideRoundedCornerTransformation$application_release(resources));
  }
}
