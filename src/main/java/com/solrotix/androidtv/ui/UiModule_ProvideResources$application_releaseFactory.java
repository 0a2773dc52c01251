/*
 * Turns a Context from the stored provider into Resources through UiModule.INSTANCE, so the result
 * on each get follows whatever Context the provider yields at that moment.
 */
package com.solrotix.androidtv.ui;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UiModule_ProvideResources$application_releaseFactory implements Provider<Resources> {
  private final Provider<Context> contextProvider;

  public UiModule_ProvideResources$application_releaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provideResources$application_release(contextProvider.get());
  }

  public static UiModule_ProvideResources$application_releaseFactory create(
      Provider<Context> contextProvider) {
    return new UiModule_ProvideResources$application_releaseFactory(contextProvider);
  }

  public static Resources provideResources$application_release(Context context) {
    // Rejects a null result from the module with NullPointerException, so callers never receive
    // null Resources.
    return Preconditions.checkNotNullFromProvides(UiModule.INSTANCE.provideResources$application_release(context));
  }
}
