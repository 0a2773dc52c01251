/*
 * Supplies PackagesUtil instances, each built from a PageConfigRepository fetched from the held
 * provider at the moment get() is called; create() and the public constructor are equivalent ways
 * to obtain the factory.
 */
package com.solrotix.utilities;

import com.solrotix.configuration.page.PageConfigRepository;

import javax.inject.Provider;

public final class PackagesUtil_Factory implements Provider<PackagesUtil> {
  private final Provider<PageConfigRepository> pageConfigRepositoryProvider;

  public PackagesUtil_Factory(Provider<PageConfigRepository> pageConfigRepositoryProvider) {
    this.pageConfigRepositoryProvider = pageConfigRepositoryProvider;
  }

  @Override
  public PackagesUtil get() {
    return newInstance(pageConfigRepositoryProvider.get());
  }

  public static PackagesUtil_Factory create(
      Provider<PageConfigRepository> pageConfigRepositoryProvider) {
    return new PackagesUtil_Factory(pageConfigRepositoryProvider);
  }

  /**
   * Callers that already hold a repository can skip the provider and build a PackagesUtil directly
   * here.
   */
  public static PackagesUtil newInstance(PageConfigRepository pageConfigRepository) {
    return new PackagesUtil(pageConfigRepository);
  }
}
