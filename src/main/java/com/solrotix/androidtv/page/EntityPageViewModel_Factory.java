/*
 * Builds EntityPageViewModel objects from eleven dependency providers. The constructor or create()
 * stores one Provider per dependency, and each get() call pulls one value from every provider, in
 * field order, and passes them to newInstance(). newInstance() calls the view-model constructor
 * directly and can also be used on its own with ready-made values, skipping the providers. The
 * only state kept is the eleven final provider references, so one factory can serve any number of
 * get() calls.
 */
package com.solrotix.androidtv.page;

import android.content.res.Resources;

import com.solrotix.account.AccountRepository;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.data.model.page.HeaderButtonsBuilder;
import com.solrotix.data.model.page.PageBackgroundDataProvider;
import com.solrotix.data.model.page.ProgressClient;
import com.solrotix.data.page.PageProvider;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.translations.TranslationsRepository;

import javax.inject.Provider;

/**
 * Affects compiler warnings only and has no effect at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EntityPageViewModel_Factory implements Provider<EntityPageViewModel> {
  // Each field holds a provider, not a value, so the dependency is fetched again on every get()
  // call. Whether that yields a new or a shared object depends on how the provider was bound.
  private final Provider<Resources> resourcesProvider;

  private final Provider<ProgressClient> progressClientProvider;

  private final Provider<PageProvider> pageProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<HeaderButtonsBuilder> headerButtonsBuilderProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<PageBackgroundDataProvider> pageBackgroundDataProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  public EntityPageViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<ProgressClient> progressClientProvider, Provider<PageProvider> pageProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<HeaderButtonsBuilder> headerButtonsBuilderProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PageBackgroundDataProvider> pageBackgroundDataProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    // References are stored as given with no null checks, so a null provider fails only later,
    // with a NullPointerException inside get().
    this.resourcesProvider = resourcesProvider;
    this.progressClientProvider = progressClientProvider;
    this.pageProvider = pageProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.headerButtonsBuilderProvider = headerButtonsBuilderProvider;
    this.schedulerProvider = schedulerProvider;
    this.pageBackgroundDataProvider = pageBackgroundDataProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
  }

  @Override
  public EntityPageViewModel get() {
    // Calls get() on all eleven providers before constructing anything, so if any provider throws,
    // no view model is created. The arguments must keep the parameter order of newInstance().
    return newInstance(resourcesProvider.get(), progressClientProvider.get(), pageProvider.get(), translationsRepositoryProvider.get(), featureConfigRepositoryProvider.get(), accountRepositoryProvider.get(), pageConfigRepositoryProvider.get(), headerButtonsBuilderProvider.get(), schedulerProvider.get(), pageBackgroundDataProvider.get(), oneIdRepositoryProvider.get());
  }

  // Static equivalent of the constructor; each call returns a new factory, with no caching.
  public static EntityPageViewModel_Factory create(Provider<Resources> resourcesProvider,
      Provider<ProgressClient> progressClientProvider, Provider<PageProvider> pageProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<HeaderButtonsBuilder> headerButtonsBuilderProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PageBackgroundDataProvider> pageBackgroundDataProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    return new EntityPageViewModel_Factory(resourcesProvider, progressClientProvider, pageProvider, translationsRepositoryProvider, featureConfigRepositoryProvider, accountRepositoryProvider, pageConfigRepositoryProvider, headerButtonsBuilderProvider, schedulerProvider, pageBackgroundDataProvider, oneIdRepositoryProvider);
  }

  // Takes already resolved values, so a caller that holds the dependencies can build a view model
  // without Provider wrappers. Each argument goes to the EntityPageViewModel constructor in the
  // same position.
  public static EntityPageViewModel newInstance(Resources resources,
      ProgressClient progressClient, PageProvider pageProvider,
      TranslationsRepository translationsRepository,
      FeatureConfigRepository featureConfigRepository, AccountRepository accountRepository,
      PageConfigRepository pageConfigRepository, HeaderButtonsBuilder headerButtonsBuilder,
      SchedulerProvider schedulerProvider, PageBackgroundDataProvider pageBackgroundDataProvider,
      OneIdRepository oneIdRepository) {
    return new EntityPageViewModel(resources, progressClient, pageProvider, translationsRepository, featureConfigRepository, accountRepository, pageConfigRepository, headerButtonsBuilder, schedulerProvider, pageBackgroundDataProvider, oneIdRepository);
  }
}
