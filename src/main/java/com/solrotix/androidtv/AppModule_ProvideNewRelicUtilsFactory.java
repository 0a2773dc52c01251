/*
 * Builds NewRelicUtils from a Context, a debug flag and AppStoreUtils through
 * AppModule.INSTANCE.provideNewRelicUtils. The three providers are stored at construction. get()
 * resolves all three in parameter order on every call and passes them to the static method, which
 * throws if the module returns null.
 */
package com.solrotix.androidtv;

import android.content.Context;

import com.solrotix.androidtv.utils.AppStoreUtils;
import com.solrotix.newrelic.NewRelicUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNewRelicUtilsFactory implements Provider<NewRelicUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<Boolean> debugProvider;

  private final Provider<AppStoreUtils> appStoreUtilsProvider;

  public AppModule_ProvideNewRelicUtilsFactory(Provider<Context> contextProvider,
      Provider<Boolean> debugProvider, Provider<AppStoreUtils> appStoreUtilsProvider) {
    this.contextProvider = contextProvider;
    this.debugProvider = debugProvider;
    this.appStoreUtilsProvider = appStoreUtilsProvider;
  }

  @Override
  public NewRelicUtils get() {
    // debugProvider yields a boxed Boolean that is unboxed for the boolean parameter, so a null
    // from that provider throws NullPointerException before the module is called.
    return provideNewRelicUtils(contextProvider.get(), debugProvider.get(), appStoreUtilsProvider.get());
  }

  public static AppModule_ProvideNewRelicUtilsFactory create(Provider<Context> contextProvider,
      Provider<Boolean> debugProvider, Provider<AppStoreUtils> appStoreUtilsProvider) {
    return new AppModule_ProvideNewRelicUtilsFactory(contextProvider, debugProvider, appStoreUtilsProvider);
  }

  public static NewRelicUtils provideNewRelicUtils(Context context, boolean debug,
      AppStoreUtils appStoreUtils) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNewRelicUtils(context, debug, appStoreUtils));
  }
}
