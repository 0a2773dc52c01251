/*
 * Sets the bus field of a DeepLinkReceiver from a Bus provider, either through injectMembers or
 * directly through the static injectBus.
 */
package com.solrotix.androidtv;

import com.solrotix.bus.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeepLinkReceiver_MembersInjector implements MembersInjector<DeepLinkReceiver> {
  private final Provider<Bus> busProvider;

  public DeepLinkReceiver_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<DeepLinkReceiver> create(Provider<Bus> busProvider) {
    return new DeepLinkReceiver_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(DeepLinkReceiver instance) {
    // Asks the provider afresh on each injection, so two receivers share a Bus only if that
    // binding is scoped.
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(DeepLinkReceiver instance, Bus bus) {
    // Writes the package-private field directly, which is possible only because this class is in
    // the receiver's package.
    instance.bus = bus;
  }
}
