/*
 * Assembles PageViewModel from eleven providers covering resources, the progress client, page
 * data, translations, feature, account and page configuration, header buttons, schedulers, page
 * backgrounds and the one-ID repository. The constructor and create only store the providers;
 * nothing is resolved until get(). get() pulls one value from each provider and hands them to
 * newInstance, which calls the PageViewModel constructor. The argument order is identical across
 * the constructor, create, get and newInstance, so adding or removing a dependency means changing
 * all four together.
 */
package com.solrotix.data.model.page;

import android.content.res.Resources;

import com.solrotix.account.AccountRepository;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;
import com.solrotix.translations.TranslationsRepository;

import javax.inject.Provider;

public final class PageViewModel_Factory implements Provider<PageViewModel> {
  /**
   * Each field holds a provider rather than a resolved value, so dependencies are fetched only
   * when get() runs, and fetched again on each later call.
   */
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

  public PageViewModel_Factory(
      Provider<Resources> resourcesProvider,
      Provider<ProgressClient> progressClientProvider,
      Provider<PageProvider> pageProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<HeaderButtonsBuilder> headerButtonsBuilderProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PageBackgroundDataProvider> pageBackgroundDataProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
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
  public PageViewModel get() {
    // Every call yields a new PageViewModel. Whether its collaborators are shared with other
    // instances depends solely on the scoping of the providers, since get() is called on each one
    // here.
    return newInstance(resourcesProvider.get(), progressClientProvider.get(), pageProvider.get(), translationsRepositoryProvider.get(), featureConfigRepositoryProvider.get(), accountRepositoryProvider.get(), pageConfigRepositoryProvider.get(), headerButtonsBuilderProvider.get(), schedulerProvider.get(), pageBackgroundDataProvider.get(), oneIdRepositoryProvider.get());
  }

  public static PageViewModel_Factory create(Provider<Resources> resourcesProvider,
      Provider<ProgressClient> progressClientProvider, Provider<PageProvider> pageProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<HeaderButtonsBuilder> headerButtonsBuilderProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PageBackgroundDataProvider> pageBackgroundDataProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    // Stores the providers without calling any of them, so a provider that would fail only fails
    // once get() runs.
    return new PageViewModel_Factory(resourcesProvider, progressClientProvider, pageProvider, translationsRepositoryProvider, featureConfigRepositoryProvider, accountRepositoryProvider, pageConfigRepositoryProvider, headerButtonsBuilderProvider, schedulerProvider, pageBackgroundDataProvider, oneIdRepositoryProvider);
  }

  public static PageViewModel newInstance(Resources resources, ProgressClient progressClient,
      PageProvider pageProvider, TranslationsRepository translationsRepository,
      FeatureConfigRepository featureConfigRepository, AccountRepository accountRepository,
      PageConfigRepository pageConfigRepository, HeaderButtonsBuilder headerButtonsBuilder,
      SchedulerProvider schedulerProvider, PageBackgroundDataProvider pageBackgroundDataProvider,
      OneIdRepository oneIdRepository) {
    // Lets callers that already hold all eleven values build the ViewModel directly. The
    // parameters are positional and must stay in the same order as the PageViewModel constructor.
    return new PageViewModel(resources, progressClient, pageProvider, translationsRepository, featureConfigRepository, accountRepository, pageConfigRepository, headerButtonsBuilder, schedulerProvider, pageBackgroundDataProvider, oneIdRepository);
  }
}
