/*
 * Assembles a Watchespn instance from twelve inputs. These are the Application, a Configure
 * object, a device id, a version name, an EnvironmentManager, debug and desecured flags, a user
 * agent, a DataPrivacyComplianceProvider, coroutine dispatchers and scope, and the list of
 * analytics tracker providers. The providers are stored at construction and resolved only when
 * get() runs, which fetches all twelve and hands them to the static provideWatchespn. That method
 * delegates to AppModule.INSTANCE.provideWatchespn and throws NullPointerException on a null
 * return.
 */
package com.solrotix.androidtv;

import android.app.Application;

import com.solrotix.analytics.core.AnalyticsTrackerProvider;
import com.solrotix.androidtv.utils.EnvironmentManager;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.watchespn.sdk.Configure;
import com.solrotix.watchespn.sdk.DataPrivacyComplianceProvider;
import com.solrotix.watchespn.sdk.Watchespn;

import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_ProvideWatchespnFactory implements Provider<Watchespn> {
  private final Provider<Application> applicationProvider;

  private final Provider<Configure> configureProvider;

  /**
   * deviceId, versionName and userAgent are all Provider<String>, so the compiler cannot catch one
   * being passed in another's slot. The order in the constructor, create() and get() must stay in
   * step.
   */
  private final Provider<String> deviceIdProvider;

  private final Provider<String> versionNameProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  /**
   * debug and desecured share the Boolean type, so the same ordering rule applies. Both are
   * unboxed in get(), and a null from either throws NullPointerException.
   */
  private final Provider<Boolean> debugProvider;

  private final Provider<Boolean> desecuredProvider;

  private final Provider<String> userAgentProvider;

  private final Provider<DataPrivacyComplianceProvider> dataPrivacyComplianceProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Holds the same List<AnalyticsTrackerProvider> type that
   * AppModule_ProvidesAnalyticsTrackersFactory produces.
   */
  private final Provider<List<AnalyticsTrackerProvider>> analyticsTrackerProvidersProvider;

  public AppModule_ProvideWatchespnFactory(Provider<Application> applicationProvider,
      Provider<Configure> configureProvider, Provider<String> deviceIdProvider,
      Provider<String> versionNameProvider, Provider<EnvironmentManager> environmentManagerProvider,
      Provider<Boolean> debugProvider, Provider<Boolean> desecuredProvider,
      Provider<String> userAgentProvider,
      Provider<DataPrivacyComplianceProvider> dataPrivacyComplianceProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<List<AnalyticsTrackerProvider>> analyticsTrackerProvidersProvider) {
    this.applicationProvider = applicationProvider;
    this.configureProvider = configureProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.versionNameProvider = versionNameProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.debugProvider = debugProvider;
    this.desecuredProvider = desecuredProvider;
    this.userAgentProvider = userAgentProvider;
    this.dataPrivacyComplianceProvider = dataPrivacyComplianceProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.analyticsTrackerProvidersProvider = analyticsTrackerProvidersProvider;
  }

  @Override
  public Watchespn get() {
    // Resolution happens here in parameter order, with the application first and the tracker list
    // last, so a provider that is slow or fails will do so during this single call.
    return provideWatchespn(applicationProvider.get(), configureProvider.get(), deviceIdProvider.get(), versionNameProvider.get(), environmentManagerProvider.get(), debugProvider.get(), desecuredProvider.get(), userAgentProvider.get(), dataPrivacyComplianceProvider.get(), appCoroutineDispatchersProvider.get(), coroutineScopeProvider.get(), analyticsTrackerProvidersProvider.get());
  }

  public static AppModule_ProvideWatchespnFactory create(Provider<Application> applicationProvider,
      Provider<Configure> configureProvider, Provider<String> deviceIdProvider,
      Provider<String> versionNameProvider, Provider<EnvironmentManager> environmentManagerProvider,
      Provider<Boolean> debugProvider, Provider<Boolean> desecuredProvider,
      Provider<String> userAgentProvider,
      Provider<DataPrivacyComplianceProvider> dataPrivacyComplianceProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<List<AnalyticsTrackerProvider>> analyticsTrackerProvidersProvider) {
    return new AppModule_ProvideWatchespnFactory(applicationProvider, configureProvider, deviceIdProvider, versionNameProvider, environmentManagerProvider, debugProvider, desecuredProvider, userAgentProvider, dataPrivacyComplianceProvider, appCoroutineDispatchersProvider, coroutineScopeProvider, analyticsTrackerProvidersProvider);
  }

  /**
   * Parameters mirror AppModule.provideWatchespn one to one, so a caller holding resolved values
   * can bypass the providers and still get the null check on the result.
   */
  public static Watchespn provideWatchespn(Application application, Configure configure,
      String deviceId, String versionName, EnvironmentManager environmentManager, boolean debug,
      boolean desecured, String userAgent,
      DataPrivacyComplianceProvider dataPrivacyComplianceProvider,
      AppCoroutineDispatchers appCoroutineDispatchers, CoroutineScope coroutineScope,
      List<AnalyticsTrackerProvider> analyticsTrackerProviders) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWatchespn(application, configure, deviceId, versionName, environmentManager, debug, desecured, userAgent, dataPrivacyComplianceProvider, appCoroutineDispatchers, coroutineScope, analyticsTrackerProviders));
  }
}
