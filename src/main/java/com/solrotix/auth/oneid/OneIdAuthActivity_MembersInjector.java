/*
 * Fills four fields of an existing OneIdAuthActivity: the auth provider, login insights, external
 * config and tracker. Each value comes from its own stored provider, resolved when injectMembers
 * runs rather than when the injector is created. The static inject methods set one field each, and
 * injectMembers calls them in a fixed order so the wiring code can set fields one at a time or all
 * at once.
 */
package com.solrotix.auth.oneid;

import com.solrotix.insights.login.OneIdLoginInsights;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneIdAuthActivity_MembersInjector implements MembersInjector<OneIdAuthActivity> {
  private final Provider<OneIdAuthProvider> oneIdAuthProvider;

  private final Provider<OneIdLoginInsights> oneIdLoginInsightsProvider;

  private final Provider<OneIdExternalConfig> oneIdExternalConfigProvider;

  private final Provider<OneIdTracker> oneIdTrackerProvider;

  public OneIdAuthActivity_MembersInjector(Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider,
      Provider<OneIdExternalConfig> oneIdExternalConfigProvider,
      Provider<OneIdTracker> oneIdTrackerProvider) {
    this.oneIdAuthProvider = oneIdAuthProvider;
    this.oneIdLoginInsightsProvider = oneIdLoginInsightsProvider;
    this.oneIdExternalConfigProvider = oneIdExternalConfigProvider;
    this.oneIdTrackerProvider = oneIdTrackerProvider;
  }

  public static MembersInjector<OneIdAuthActivity> create(
      Provider<OneIdAuthProvider> oneIdAuthProvider,
      Provider<OneIdLoginInsights> oneIdLoginInsightsProvider,
      Provider<OneIdExternalConfig> oneIdExternalConfigProvider,
      Provider<OneIdTracker> oneIdTrackerProvider) {
    return new OneIdAuthActivity_MembersInjector(oneIdAuthProvider, oneIdLoginInsightsProvider, oneIdExternalConfigProvider, oneIdTrackerProvider);
  }

  @Override
  public void injectMembers(OneIdAuthActivity instance) {
    // Fields are set in declaration order: auth provider, insights, external config, then tracker.
    // If a provider throws, the fields after it stay unset.
    injectOneIdAuthProvider(instance, oneIdAuthProvider.get());
    injectOneIdLoginInsights(instance, oneIdLoginInsightsProvider.get());
    injectOneIdExternalConfig(instance, oneIdExternalConfigProvider.get());
    injectOneIdTracker(instance, oneIdTrackerProvider.get());
  }

  public static void injectOneIdAuthProvider(OneIdAuthActivity instance,
      OneIdAuthProvider oneIdAuthProvider) {
    // Each setter writes straight to the field, so the field must not be private and is replaced
    // on every injection.
    instance.oneIdAuthProvider = oneIdAuthProvider;
  }

  public static void injectOneIdLoginInsights(OneIdAuthActivity instance,
      OneIdLoginInsights oneIdLoginInsights) {
    instance.oneIdLoginInsights = oneIdLoginInsights;
  }

  public static void injectOneIdExternalConfig(OneIdAuthActivity instance,
      OneIdExternalConfig oneIdExternalConfig) {
    instance.oneIdExternalConfig = oneIdExternalConfig;
  }

  public static void injectOneIdTracker(OneIdAuthActivity instance, OneIdTracker oneIdTracker) {
    instance.oneIdTracker = oneIdTracker;
  }
}
