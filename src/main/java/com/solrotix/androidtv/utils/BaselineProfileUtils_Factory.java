/*
 * Dagger provider that builds BaselineProfileUtils from three collaborators: a Context, the app's
 * coroutine dispatchers and a baseline-profile insights object. create wraps the three providers
 * and get resolves them in constructor order. newInstance performs the construction, so the same
 * step is available without providers.
 */
package com.solrotix.androidtv.utils;

import android.content.Context;

import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.insights.startup.BaselineProfileInsights;

import javax.inject.Provider;

public final class BaselineProfileUtils_Factory implements Provider<BaselineProfileUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<AppCoroutineDispatchers> coroutineDispatchersProvider;

  private final Provider<BaselineProfileInsights> baselineProfileInsightsProvider;

  public BaselineProfileUtils_Factory(
      Provider<Context> contextProvider,
      Provider<AppCoroutineDispatchers> coroutineDispatchersProvider,
      Provider<BaselineProfileInsights> baselineProfileInsightsProvider) {
    this.contextProvider = contextProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.baselineProfileInsightsProvider = baselineProfileInsightsProvider;
  }

  @Override
  public BaselineProfileUtils get() {
    // Each call resolves all three providers and constructs a new BaselineProfileUtils; whether
    // one instance is shared depends on how the injection graph wraps this factory.
    return newInstance(
        contextProvider.get(), coroutineDispatchersProvider.get(), baselineProfileInsightsProvider.get());
  }

  public static BaselineProfileUtils_Factory create(
      Provider<Context> contextProvider,
      Provider<AppCoroutineDispatchers> coroutineDispatchersProvider,
      Provider<BaselineProfileInsights> baselineProfileInsightsProvider) {
    return new BaselineProfileUtils_Factory(contextProvider, coroutineDispatchersProvider, baselineProfileInsightsProvider);
  }

  /**
   * Path that bypasses providers: the arguments go straight to the BaselineProfileUtils
   * constructor, in the same order.
   */
  public static BaselineProfileUtils newInstance(Context context,
      AppCoroutineDispatchers coroutineDispatchers,
      BaselineProfileInsights baselineProfileInsights) {
    return new BaselineProfileUtils(context, coroutineDispatchers, baselineProfileInsights);
  }
}
