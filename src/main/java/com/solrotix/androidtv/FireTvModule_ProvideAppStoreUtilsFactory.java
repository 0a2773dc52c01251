/*
 * Supplies AppStoreUtils by passing a Context from its provider to
 * FireTvModule.INSTANCE.provideAppStoreUtils.
 */
package com.solrotix.androidtv;

import android.content.Context;

import com.solrotix.androidtv.utils.AppStoreUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FireTvModule_ProvideAppStoreUtilsFactory implements Provider {
  private final Provider<Context> contextProvider;

  public FireTvModule_ProvideAppStoreUtilsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppStoreUtils get() {
    // Looks up the Context and calls the module again on every get; this class caches nothing.
    return provideAppStoreUtils(contextProvider.get());
  }

  // Unlike the no-argument factories in this package, create makes a new instance on every call
  // because each instance holds its own provider.
  public static FireTvModule_ProvideAppStoreUtilsFactory create(Provider<Context> contextProvider) {
    return new FireTvModule_ProvideAppStoreUtilsFactory(contextProvider);
  }

  public static AppStoreUtils provideAppStoreUtils(Context context) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(FireTvModule.INSTANCE.provideAppStoreUtils(context));
  }
}
