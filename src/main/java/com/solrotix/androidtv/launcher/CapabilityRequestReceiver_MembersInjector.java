/*
 * Fills the oneIdRepository field of a CapabilityRequestReceiver instance that already exists.
 * injectMembers pulls a value from the stored provider and hands it to the static setter. Callers
 * that already hold a repository can call that setter directly.
 */
package com.solrotix.androidtv.launcher;

import com.solrotix.oneid.OneIdRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CapabilityRequestReceiver_MembersInjector implements MembersInjector<CapabilityRequestReceiver> {
  private final Provider<OneIdRepository> oneIdRepositoryProvider;

  public CapabilityRequestReceiver_MembersInjector(
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    this.oneIdRepositoryProvider = oneIdRepositoryProvider;
  }

  public static MembersInjector<CapabilityRequestReceiver> create(
      Provider<OneIdRepository> oneIdRepositoryProvider) {
    return new CapabilityRequestReceiver_MembersInjector(oneIdRepositoryProvider);
  }

  @Override
  public void injectMembers(CapabilityRequestReceiver instance) {
    // The provider is queried on each call, so the binding's scoping decides whether different
    // receivers share one repository.
    injectOneIdRepository(instance, oneIdRepositoryProvider.get());
  }

  public static void injectOneIdRepository(CapabilityRequestReceiver instance,
      OneIdRepository oneIdRepository) {
    instance.oneIdRepository = oneIdRepository;
  }
}
