/*
 * Builds AccessibilityUtils from an application CoroutineScope and the app's coroutine
 * dispatchers, both pulled from injected providers.
 */
package com.solrotix.accessibility;

import com.solrotix.coroutines.AppCoroutineDispatchers;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AccessibilityUtils_Factory implements Provider {
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  public AccessibilityUtils_Factory(Provider<CoroutineScope> applicationScopeProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Reads both providers on every call and constructs a new AccessibilityUtils each time; no
   * instance is cached here, so any sharing must come from whoever wraps this factory.
   */
  @Override
  public AccessibilityUtils get() {
    return newInstance(applicationScopeProvider.get(), dispatchersProvider.get());
  }

  public static AccessibilityUtils_Factory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    return new AccessibilityUtils_Factory(applicationScopeProvider, dispatchersProvider);
  }

  /**
   * Static path for callers that already hold the scope and dispatchers, bypassing the providers.
   */
  public static AccessibilityUtils newInstance(CoroutineScope applicationScope,
      AppCoroutineDispatchers dispatchers) {
    return new AccessibilityUtils(applicationScope, dispatchers);
  }
}
