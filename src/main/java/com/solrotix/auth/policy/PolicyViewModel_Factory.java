/*
 * Creates PolicyViewModel instances from a repository provider and a scheduler provider. get()
 * queries both and passes the results to newInstance, which calls the constructor. Nothing is
 * cached, so each call yields a new view model.
 */
package com.solrotix.auth.policy;

import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;

import javax.inject.Provider;

public final class PolicyViewModel_Factory implements Provider<PolicyViewModel> {
  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public PolicyViewModel_Factory(Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PolicyViewModel get() {
    // The repository is requested before the scheduler provider, so a failure in the first skips
    // the second.
    return newInstance(oneIdRepositoryProvider.get(), schedulerProvider.get());
  }

  public static PolicyViewModel_Factory create(
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new PolicyViewModel_Factory(oneIdRepositoryProvider, schedulerProvider);
  }

  public static PolicyViewModel newInstance(OneIdRepository oneIdRepository,
      SchedulerProvider schedulerProvider) {
    return new PolicyViewModel(oneIdRepository, schedulerProvider);
  }
}
