/*
 * Fills the injected fields of a BaseAffiliateLoginGuidanceActivity: the bus and uiProvider it
 * inherits from BaseFragmentActivity, and its own navigationUtils. Every injectMembers call asks
 * each provider for a value, so whether instances are shared depends on the providers.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.androidtv.ui.navigation.NavigationUtils;
import com.solrotix.bus.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseAffiliateLoginGuidanceActivity_MembersInjector implements MembersInjector<BaseAffiliateLoginGuidanceActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<NavigationUtils> navigationUtilsProvider;

  public BaseAffiliateLoginGuidanceActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<NavigationUtils> navigationUtilsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.navigationUtilsProvider = navigationUtilsProvider;
  }

  /**
   * Only wraps the providers; none is queried until injectMembers runs.
   */
  public static MembersInjector<BaseAffiliateLoginGuidanceActivity> create(
      Provider<Bus> busProvider, Provider<BaseAndroidUiProvider> uiProvider,
      Provider<NavigationUtils> navigationUtilsProvider) {
    return new BaseAffiliateLoginGuidanceActivity_MembersInjector(busProvider, uiProvider, navigationUtilsProvider);
  }

  @Override
  public void injectMembers(BaseAffiliateLoginGuidanceActivity instance) {
    // The inherited fields are written through BaseFragmentActivity_MembersInjector's static
    // helpers, before the activity's own field.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectNavigationUtils(instance, navigationUtilsProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance; it writes the
   * package-visible field with no null check.
   */
  @InjectedFieldSignature("com.solrotix.androidtv.ui.BaseAffiliateLoginGuidanceActivity.navigationUtils")
  public static void injectNavigationUtils(
      BaseAffiliateLoginGuidanceActivity instance, NavigationUtils navigationUtils) {
    instance.navigationUtils = navigationUtils;
  }
}
