/*
 * Supplies StreamPickerViewModel instances from seven dependency providers. get() resolves every
 * provider and passes the results to newInstance, so each call yields a new view model built from
 * whatever the providers return at that moment. create is a static shortcut for the constructor.
 * newInstance skips the providers when the caller already holds the dependencies.
 */
package com.solrotix.video.streampicker;

import com.solrotix.account.AccountRepository;
import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.core.dssdk.DssSession;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.data.page.PageProvider;
import com.solrotix.translations.TranslationsRepository;

import javax.inject.Provider;

public final class StreamPickerViewModel_Factory implements Provider<StreamPickerViewModel> {
  /**
   * Despite the name, this is a Provider of PageProvider; get() calls it to obtain the
   * PageProvider itself.
   */
  private final Provider<PageProvider> pageProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsTrackerProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<DssSession> dssSessionProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  /**
   * Only stores the providers; none is called here, so every dependency is resolved lazily when a
   * view model is built.
   */
  public StreamPickerViewModel_Factory(Provider<PageProvider> pageProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsTrackerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<DssSession> dssSessionProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    this.pageProvider = pageProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.dssSessionProvider = dssSessionProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public StreamPickerViewModel get() {
    // Each provider's get() runs once per call, in this order. The order must match the
    // newInstance parameters, which in turn mirror the StreamPickerViewModel constructor.
    return newInstance(pageProvider.get(), pageConfigRepositoryProvider.get(), accountRepositoryProvider.get(), analyticsTrackerProvider.get(), translationsRepositoryProvider.get(), dssSessionProvider.get(), dispatchersProvider.get());
  }

  public static StreamPickerViewModel_Factory create(Provider<PageProvider> pageProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsTrackerProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<DssSession> dssSessionProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    // Equivalent to calling the constructor, available without an existing factory instance.
    return new StreamPickerViewModel_Factory(pageProvider, pageConfigRepositoryProvider, accountRepositoryProvider, analyticsTrackerProvider, translationsRepositoryProvider, dssSessionProvider, dispatchersProvider);
  }

  public static StreamPickerViewModel newInstance(PageProvider pageProvider,
      PageConfigRepository pageConfigRepository, AccountRepository accountRepository,
      AnalyticsEventTracker analyticsTracker, TranslationsRepository translationsRepository,
      DssSession dssSession, AppCoroutineDispatchers dispatchers) {
    return new StreamPickerViewModel(pageProvider, pageConfigRepository, accountRepository, analyticsTracker, translationsRepository, dssSession, dispatchers);
  }
}
