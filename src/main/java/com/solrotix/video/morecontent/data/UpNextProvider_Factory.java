/*
 * Builds UpNextProvider objects from an Android Context, a PageProvider, a PageConfigRepository
 * and a OneIdRepository. The four providers are stored at construction and read only inside get(),
 * in that order. newInstance() is the single call site of the UpNextProvider constructor, and
 * callers already holding the four values can use it directly and skip the providers.
 */
package com.solrotix.video.morecontent.data;

import android.content.Context;

import com.solrotix.configuration.page.PageConfigRepository;
import com.solrotix.data.page.PageProvider;
import com.solrotix.oneid.OneIdRepository;

import javax.inject.Provider;

public final class UpNextProvider_Factory implements Provider<UpNextProvider> {
  private final Provider<Context> contextProvider;

  /**
   * Named without a Provider suffix, yet it is a provider of PageProvider objects, not a
   * PageProvider.
   */
  private final Provider<PageProvider> pageProvider;

  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  public UpNextProvider_Factory(Provider<Context> contextProvider,
      Provider<PageProvider> pageProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.pageProvider = pageProvider;
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
  }

  @Override
  public UpNextProvider get() {
    // Each call yields a new UpNextProvider; whether the four dependencies are reused is decided
    // by their providers.
    return newInstance(contextProvider.get(), pageProvider.get(), pageConfigRepositoryProvider.get(), oneIdRepositoryProvider.get());
  }

  public static UpNextProvider_Factory create(Provider<Context> contextProvider,
      Provider<PageProvider> pageProvider,
      Provider<PageConfigRepository> pageConfigRepositoryProvider,
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    return new UpNextProvider_Factory(contextProvider, pageProvider, pageConfigRepositoryProvider, oneIdRepositoryProvider);
  }

  public static UpNextProvider newInstance(Context context, PageProvider pageProvider,
      PageConfigRepository pageConfigRepository, OneIdRepository oneIdRepository) {
    return new UpNextProvider(context, pageProvider, pageConfigRepository, oneIdRepository);
  }
}
