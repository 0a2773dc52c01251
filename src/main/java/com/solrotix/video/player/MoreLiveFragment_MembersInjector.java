/*
 * Fills the seven dependency fields of a MoreLiveFragment from javax.inject providers, acting as
 * Dagger's MembersInjector for that fragment. Construction, directly or through create, only
 * stores the providers. injectMembers later takes one value from each provider and hands it to a
 * public static inject method that assigns the matching fragment field. Those static methods do no
 * checks and can be called on their own to set one field.
 */
package com.solrotix.video.player;

import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.configuration.startup.StartupRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.oneid.OneIdRepository;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.utilities.VideoPlayerHistoryUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreLiveFragment_MembersInjector implements MembersInjector<MoreLiveFragment> {
  /**
   * Despite its name, this is a javax.inject Provider that yields PageProvider instances, not a
   * PageProvider itself. injectMembers calls get on it.
   */
  private final Provider<PageProvider> pageProvider;

  private final Provider<StartupRepository> startupRepositoryProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider;

  /**
   * Only stores the providers. Nothing is fetched until injectMembers, so building this injector
   * creates none of the fragment's dependencies.
   */
  public MoreLiveFragment_MembersInjector(Provider<PageProvider> pageProvider,
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider) {
    this.pageProvider = pageProvider;
    this.startupRepositoryProvider = startupRepositoryProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.onRowItemViewClickedListenerProvider = onRowItemViewClickedListenerProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.videoPlayerHistoryUtilProvider = videoPlayerHistoryUtilProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector as a MembersInjector.
   */
  public static MembersInjector<MoreLiveFragment> create(Provider<PageProvider> pageProvider,
      Provider<StartupRepository> startupRepositoryProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<VideoPlayerHistoryUtil> videoPlayerHistoryUtilProvider) {
    return new MoreLiveFragment_MembersInjector(pageProvider, startupRepositoryProvider, pageConfigRepositoryProvider, onRowItemViewClickedListenerProvider, oneIdRepositoryProvider, translationsRepositoryProvider, videoPlayerHistoryUtilProvider);
  }

  @Override
  public void injectMembers(MoreLiveFragment instance) {
    injectPageProvider(instance, pageProvider.get());
    injectStartupRepository(instance, startupRepositoryProvider.get());
    injectPageConfigRepository(instance, pageConfigRepositoryProvider.get());
    injectOnRowItemViewClickedListener(instance, onRowItemViewClickedListenerProvider.get());
    injectOneIdRepository(instance, oneIdRepositoryProvider.get());
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectVideoPlayerHistoryUtil(instance, videoPlayerHistoryUtilProvider.get());
  }

  /**
   * A plain assignment, so the fragment's field must be visible within this package. A null
   * argument is stored unchanged.
   */
  public static void injectPageProvider(MoreLiveFragment instance, PageProvider pageProvider) {
    instance.pageProvider = pageProvider;
  }

  public static void injectStartupRepository(MoreLiveFragment instance,
      StartupRepository startupRepository) {
    instance.startupRepository = startupRepository;
  }

  public static void injectPageConfigRepository(MoreLiveFragment instance,
      PageConfigRepository pageConfigRepository) {
    instance.pageConfigRepository = pageConfigRepository;
  }

  public static void injectOnRowItemViewClickedListener(MoreLiveFragment instance,
      OnRowItemViewClickedListener onRowItemViewClickedListener) {
    instance.onRowItemViewClickedListener = onRowItemViewClickedListener;
  }

  public static void injectOneIdRepository(MoreLiveFragment instance,
      OneIdRepository oneIdRepository) {
    instance.oneIdRepository = oneIdRepository;
  }

  public static void injectTranslationsRepository(MoreLiveFragment instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }

  public static void injectVideoPlayerHistoryUtil(MoreLiveFragment instance,
      VideoPlayerHistoryUtil videoPlayerHistoryUtil) {
    instance.videoPlayerHistoryUtil = videoPlayerHistoryUtil;
  }
}
