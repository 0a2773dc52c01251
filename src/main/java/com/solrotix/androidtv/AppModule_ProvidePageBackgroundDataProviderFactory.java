/*
 * Supplies a PageBackgroundDataProvider from a Context. get() resolves the Context provider, and
 * the static method passes it to AppModule.INSTANCE, throwing if the module returns null.
 */
package com.solrotix.androidtv;

import android.content.Context;

import com.solrotix.data.model.page.PageBackgroundDataProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePageBackgroundDataProviderFactory implements Provider<PageBackgroundDataProvider> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidePageBackgroundDataProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PageBackgroundDataProvider get() {
    // Each call resolves the Context again and asks the module for a fresh result, since this
    // class keeps no instance of its own.
    return providePageBackgroundDataProvider(contextProvider.get());
  }

  public static AppModule_ProvidePageBackgroundDataProviderFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePageBackgroundDataProviderFactory(contextProvider);
  }

  public static PageBackgroundDataProvider providePageBackgroundDataProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePageBackgroundDataProvider(context));
  }
}
