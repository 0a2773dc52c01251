/*
 * Supplies AppDsSdkOneIdProvider instances backed by a OneIdRepository obtained from an injected
 * provider.
 */
package com.solrotix.androidtv;

import com.solrotix.oneid.OneIdRepository;

import javax.inject.Provider;

public final class AppDsSdkOneIdProvider_Factory implements Provider {
  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  public AppDsSdkOneIdProvider_Factory(Provider<OneIdRepository> oneIdRepositoryProvider) {
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
  }

  /**
   * Fetches the repository and constructs a new AppDsSdkOneIdProvider on every call; nothing is
   * cached here.
   */
  @Override
  public AppDsSdkOneIdProvider get() {
    return newInstance(oneIdRepositoryProvider.get());
  }

  public static AppDsSdkOneIdProvider_Factory create(
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    return new AppDsSdkOneIdProvider_Factory(oneIdRepositoryProvider);
  }

  /**
   * Direct constructor path for callers already holding a repository.
   */
  public static AppDsSdkOneIdProvider newInstance(OneIdRepository oneIdRepository) {
    return new AppDsSdkOneIdProvider(oneIdRepository);
  }
}
