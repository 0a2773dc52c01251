/*
 * Supplies WatchNextUtil to dependency injection by forwarding to
 * WatchNextModule.provideWatchNextUtil. The module instance is fixed when the factory is made,
 * while the context, page config repository, page provider, deep-linking utils and OneId
 * repository come fresh from their providers on each get call. get passes them to the static
 * provideWatchNextUtil, which rejects a null result from the module.
 */
package com.solrotix.androidtv.watchnext;

import android.content.Context;

import com.solrotix.androidtv.utils.DeepLinkingUtils;
import com.solrotix.androidtv.watchnext.util.WatchNextUtil;
import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.oneid.OneIdRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WatchNextModule_ProvideWatchNextUtilFactory implements Provider<WatchNextUtil> {
  /**
   * The module is held as a plain reference, not a provider, because the same module object
   * answers every request.
   */
  private final WatchNextModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<PageProvider> pageProvider;

  private final Provider<DeepLinkingUtils> deepLinkingUtilsProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  public WatchNextModule_ProvideWatchNextUtilFactory(WatchNextModule module,
      Provider<Context> contextProvider, Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<PageProvider> pageProvider, Provider<DeepLinkingUtils> deepLinkingUtilsProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.pageProvider = pageProvider;
    this.deepLinkingUtilsProvider = deepLinkingUtilsProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
  }

  @Override
  public WatchNextUtil get() {
    // The five providers are read in the order of the module method's parameters, so any
    // reordering there must be matched here and in provideWatchNextUtil.
    return provideWatchNextUtil(module, contextProvider.get(), pageConfigRepositoryProvider.get(), pageProvider.get(), deepLinkingUtilsProvider.get(), oneIdRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, which the wiring code calls to build the factory once.
   */
  public static WatchNextModule_ProvideWatchNextUtilFactory create(WatchNextModule module,
      Provider<Context> contextProvider, Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<PageProvider> pageProvider, Provider<DeepLinkingUtils> deepLinkingUtilsProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    return new WatchNextModule_ProvideWatchNextUtilFactory(module, contextProvider, pageConfigRepositoryProvider, pageProvider, deepLinkingUtilsProvider, oneIdRepositoryProvider);
  }

  public static WatchNextUtil provideWatchNextUtil(WatchNextModule instance, Context context,
      PageConfigRepository pageConfigRepository, PageProvider pageProvider,
      DeepLinkingUtils deepLinkingUtils, OneIdRepository oneIdRepository) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
    // null, so get never hands out a null WatchNextUtil.
    return Preconditions.checkNotNullFromProvides(instance.provideWatchNextUtil(context, pageConfigRepository, pageProvider, deepLinkingUtils, oneIdRepository));
  }
}
