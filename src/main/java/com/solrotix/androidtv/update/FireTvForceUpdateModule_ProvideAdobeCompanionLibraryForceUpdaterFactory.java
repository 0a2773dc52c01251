/*
 * Dagger provider for the ForceUpdater that FireTvForceUpdateModule builds in its
 * companion-library method. Each get reads a Context from the provider and passes it, with the
 * module, to the static helper.
 */
package com.solrotix.androidtv.update;

import android.content.Context;

import com.solrotix.update.ForceUpdater;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FireTvForceUpdateModule_ProvideAdobeCompanionLibraryForceUpdaterFactory implements Provider<ForceUpdater> {
  private final FireTvForceUpdateModule module;

  private final Provider<Context> contextProvider;

  public FireTvForceUpdateModule_ProvideAdobeCompanionLibraryForceUpdaterFactory(
      FireTvForceUpdateModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ForceUpdater get() {
    return provideAdobeCompanionLibraryForceUpdater(module, contextProvider.get());
  }

  public static FireTvForceUpdateModule_ProvideAdobeCompanionLibraryForceUpdaterFactory create(
      FireTvForceUpdateModule module, Provider<Context> contextProvider) {
    return new FireTvForceUpdateModule_ProvideAdobeCompanionLibraryForceUpdaterFactory(module, contextProvider);
  }

  public static ForceUpdater provideAdobeCompanionLibraryForceUpdater(
      FireTvForceUpdateModule instance, Context context) {
    // A null from the module method becomes a NullPointerException here instead of being passed on
    // to whatever injects the result.
    return Preconditions.checkNotNullFromProvides(instance.provideAdobeCompanionLibraryForceUpdater(context));
  }
}
