/*
 * Sets the two dependency fields of a StartupActivity from providers held since construction.
 * injectMembers calls get on each provider and passes the result to a static setter, which writes
 * the field directly.
 */
package com.solrotix.startup.presentation;

import com.solrotix.newrelic.NewRelicUtils;
import com.solrotix.startup.StartupNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartupActivity_MembersInjector implements MembersInjector<StartupActivity> {
  private final Provider<NewRelicUtils> newRelicUtilsProvider;

  private final Provider<StartupNavigator> navigatorProvider;

  public StartupActivity_MembersInjector(Provider<NewRelicUtils> newRelicUtilsProvider,
      Provider<StartupNavigator> navigatorProvider) {
    this.newRelicUtilsProvider = newRelicUtilsProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<StartupActivity> create(
      Provider<NewRelicUtils> newRelicUtilsProvider, Provider<StartupNavigator> navigatorProvider) {
    return new StartupActivity_MembersInjector(newRelicUtilsProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(StartupActivity instance) {
    injectNewRelicUtils(instance, newRelicUtilsProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Static, so one field can be set without an injector. The direct write means the field cannot
   * be private.
   */
  public static void injectNewRelicUtils(StartupActivity instance, NewRelicUtils newRelicUtils) {
    instance.newRelicUtils = newRelicUtils;
  }

  public static void injectNavigator(StartupActivity instance, StartupNavigator navigator) {
    instance.navigator = navigator;
  }
}
