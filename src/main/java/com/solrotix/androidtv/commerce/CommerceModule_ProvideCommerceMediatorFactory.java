/*
 * Supplies a CommerceMediator by delegating to CommerceModule.INSTANCE. get pulls a Context,
 * EntitlementManager, ApplicationTracker, PackagesUtil and PromoUtils from their providers. It
 * passes them to the static provideCommerceMediator, which calls the module and rejects a null
 * result. Each get call runs the module method again, so this class does no caching; any caching
 * is up to the caller.
 */
package com.solrotix.androidtv.commerce;

import android.content.Context;

import com.solrotix.androidtv.analytics.ApplicationTracker;
import com.solrotix.androidtv.utils.PromoUtils;
import com.solrotix.commerce.core.CommerceMediator;
import com.solrotix.entitlements.EntitlementManager;
import com.solrotix.utilities.PackagesUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommerceModule_ProvideCommerceMediatorFactory implements Provider<CommerceMediator> {
  /**
   * Providers are assigned without null checks, so a null provider fails only when get calls it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<EntitlementManager> entitlementManagerProvider;

  private final Provider<ApplicationTracker> applicationTrackerProvider;

  private final Provider<PackagesUtil> packagesUtilProvider;

  private final Provider<PromoUtils> promoUtilsProvider;

  public CommerceModule_ProvideCommerceMediatorFactory(Provider<Context> contextProvider,
      Provider<EntitlementManager> entitlementManagerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<PromoUtils> promoUtilsProvider) {
    this.contextProvider = contextProvider;
    this.entitlementManagerProvider = entitlementManagerProvider;
    this.applicationTrackerProvider = applicationTrackerProvider;
    this.packagesUtilProvider = packagesUtilProvider;
    this.promoUtilsProvider = promoUtilsProvider;
  }

  /**
   * Resolves all five dependencies from the providers on every call before building the mediator.
   */
  @Override
  public CommerceMediator get() {
    return provideCommerceMediator(contextProvider.get(), entitlementManagerProvider.get(), applicationTrackerProvider.get(), packagesUtilProvider.get(), promoUtilsProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is requested until get is called.
   */
  public static CommerceModule_ProvideCommerceMediatorFactory create(
      Provider<Context> contextProvider, Provider<EntitlementManager> entitlementManagerProvider,
      Provider<ApplicationTracker> applicationTrackerProvider,
      Provider<PackagesUtil> packagesUtilProvider, Provider<PromoUtils> promoUtilsProvider) {
    return new CommerceModule_ProvideCommerceMediatorFactory(contextProvider, entitlementManagerProvider, applicationTrackerProvider, packagesUtilProvider, promoUtilsProvider);
  }

  /**
   * Static entry point that works without a factory instance. checkNotNullFromProvides throws
   * NullPointerException if the module returns null, so the result is never null.
   */
  public static CommerceMediator provideCommerceMediator(Context context,
      EntitlementManager entitlementManager, ApplicationTracker applicationTracker,
      PackagesUtil packagesUtil, PromoUtils promoUtils) {
    return Preconditions.checkNotNullFromProvides(CommerceModule.INSTANCE.provideCommerceMediator(context, entitlementManager, applicationTracker, packagesUtil, promoUtils));
  }
}
