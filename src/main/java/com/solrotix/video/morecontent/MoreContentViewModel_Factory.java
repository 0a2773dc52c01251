/*
 * Builds MoreContentViewModel objects from six dependencies: an analytics tracker, an
 * UpNextProvider, coroutine dispatchers, translations, feature configuration and a
 * SavedStateHandle. Each is held as a provider and read only when get() runs, and newInstance() is
 * the one place that calls the view model's constructor. create() and the constructor take the
 * providers in the same order as newInstance() takes values, and all six types differ, so a
 * misordered argument fails to compile rather than wiring the wrong object.
 */
package com.solrotix.video.morecontent;

import androidx.lifecycle.SavedStateHandle;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.coroutines.AppCoroutineDispatchers;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.video.morecontent.data.UpNextProvider;

import javax.inject.Provider;

public final class MoreContentViewModel_Factory implements Provider<MoreContentViewModel> {
  private final Provider<AnalyticsEventTracker> eventTrackerProvider;

  /**
   * Despite its name this field is a provider of UpNextProvider objects, not an UpNextProvider
   * itself.
   */
  private final Provider<UpNextProvider> upNextProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  /**
   * Its get() is invoked once for every MoreContentViewModel built, so each view model receives
   * whatever handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public MoreContentViewModel_Factory(Provider<AnalyticsEventTracker> eventTrackerProvider,
      Provider<UpNextProvider> upNextProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
    this.upNextProvider = upNextProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MoreContentViewModel get() {
    // Every call reads all six providers in declaration order and returns a new view model, so two
    // calls give two objects that share only what the providers themselves share.
    return newInstance(eventTrackerProvider.get(), upNextProvider.get(), appCoroutineDispatchersProvider.get(), translationsRepositoryProvider.get(), featureConfigRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static MoreContentViewModel_Factory create(
      Provider<AnalyticsEventTracker> eventTrackerProvider,
      Provider<UpNextProvider> upNextProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MoreContentViewModel_Factory(eventTrackerProvider, upNextProvider, appCoroutineDispatchersProvider, translationsRepositoryProvider, featureConfigRepositoryProvider, savedStateHandleProvider);
  }

  public static MoreContentViewModel newInstance(AnalyticsEventTracker eventTracker,
      UpNextProvider upNextProvider, AppCoroutineDispatchers appCoroutineDispatchers,
      TranslationsRepository translationsRepository,
      FeatureConfigRepository featureConfigRepository, SavedStateHandle savedStateHandle) {
    return new MoreContentViewModel(eventTracker, upNextProvider, appCoroutineDispatchers, translationsRepository, featureConfigRepository, savedStateHandle);
  }
}
