/*
 * Creates GuestFlowViewModel from a OneIdRepository and a SchedulerProvider, each reached through
 * a stored Provider. get asks both providers for values and hands them to newInstance, which runs
 * the constructor, so each call makes a new view model. create is a static alias for the
 * constructor.
 */
package com.solrotix.auth.oneid.dualauth;

import com.solrotix.oneid.OneIdRepository;
import com.solrotix.schedulers.SchedulerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GuestFlowViewModel_Factory implements Factory<GuestFlowViewModel> {
  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  private final Provider<SchedulerProvider> schedulersProvider;

  public GuestFlowViewModel_Factory(Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public GuestFlowViewModel get() {
    return newInstance(oneIdRepositoryProvider.get(), schedulersProvider.get());
  }

  public static GuestFlowViewModel_Factory create(
      Provider<OneIdRepository> oneIdRepositoryProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    return new GuestFlowViewModel_Factory(oneIdRepositoryProvider, schedulersProvider);
  }

  // Being static, this lets a caller that already holds both dependencies build the view model
  // without providers. The arguments go to the constructor in the same order.
  public static GuestFlowViewModel newInstance(OneIdRepository oneIdRepository,
      SchedulerProvider schedulers) {
    return new GuestFlowViewModel(oneIdRepository, schedulers);
  }
}
