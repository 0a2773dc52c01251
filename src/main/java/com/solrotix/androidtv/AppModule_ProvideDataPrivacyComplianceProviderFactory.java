/*
 * Supplies a DataPrivacyComplianceProvider from the app module; with no dependencies, the factory
 * keeps no state and is shared through a lazily initialised holder.
 */
package com.solrotix.androidtv;

import com.solrotix.watchespn.sdk.DataPrivacyComplianceProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataPrivacyComplianceProviderFactory implements Provider {
  @Override
  public DataPrivacyComplianceProvider get() {
    // Calls the module anew on every get; this factory does not cache the result.
    return provideDataPrivacyComplianceProvider();
  }

  public static AppModule_ProvideDataPrivacyComplianceProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataPrivacyComplianceProvider provideDataPrivacyComplianceProvider() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDataPrivacyComplianceProvider());
  }

  /**
   * Created once, when the holder class is first loaded.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideDataPrivacyComplianceProviderFactory INSTANCE = new AppModule_ProvideDataPrivacyComplianceProviderFactory();
  }
}
