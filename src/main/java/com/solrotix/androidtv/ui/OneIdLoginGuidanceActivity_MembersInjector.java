/*
 * Sets the three injected fields of the login guidance activity from providers given at
 * construction. injectMembers fills the bus and the UI provider through the base activity's
 * injector first. It then sets the authorization config repository, which onBackPressed reads to
 * decide what the back key does.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.bus.Bus;
import com.solrotix.configuration.authorization.AuthorizationConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OneIdLoginGuidanceActivity_MembersInjector implements MembersInjector<OneIdLoginGuidanceActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider;

  public OneIdLoginGuidanceActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.authorizationConfigRepositoryProvider = authorizationConfigRepositoryProvider;
  }

  public static MembersInjector<OneIdLoginGuidanceActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<AuthorizationConfigRepository> authorizationConfigRepositoryProvider) {
    return new OneIdLoginGuidanceActivity_MembersInjector(busProvider, uiProvider, authorizationConfigRepositoryProvider);
  }

  /**
   * Calls each provider's get once per injection. The third setter is public and static, so that
   * field can also be set on its own.
   */
  @Override
  public void injectMembers(OneIdLoginGuidanceActivity instance) {
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectAuthorizationConfigRepository(instance, authorizationConfigRepositoryProvider.get());
  }

  public static void injectAuthorizationConfigRepository(OneIdLoginGuidanceActivity instance,
      AuthorizationConfigRepository authorizationConfigRepository) {
    instance.authorizationConfigRepository = authorizationConfigRepository;
  }
}
