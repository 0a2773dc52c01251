/*
 * Sets the navigationUtils field on an already-built StreamPickerScreenActivity. injectMembers
 * asks the provider for a value on each call and passes it to the static injectNavigationUtils,
 * which callers can also use directly when they already hold both objects.
 */
package com.solrotix.video.streampicker;

import com.solrotix.androidtv.ui.navigation.NavigationUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamPickerScreenActivity_MembersInjector implements MembersInjector<StreamPickerScreenActivity> {
  private final Provider<NavigationUtils> navigationUtilsProvider;

  public StreamPickerScreenActivity_MembersInjector(Provider<NavigationUtils> navigationUtilsProvider) {
    this.navigationUtilsProvider = navigationUtilsProvider;
  }

  public static MembersInjector<StreamPickerScreenActivity> create(
      Provider<NavigationUtils> navigationUtilsProvider) {
    return new StreamPickerScreenActivity_MembersInjector(navigationUtilsProvider);
  }

  @Override
  public void injectMembers(StreamPickerScreenActivity instance) {
    injectNavigationUtils(instance, navigationUtilsProvider.get());
  }

  public static void injectNavigationUtils(StreamPickerScreenActivity instance,
      NavigationUtils navigationUtils) {
    // A direct field write from another class, so the field must stay at least package-visible for
    // this to compile.
    instance.navigationUtils = navigationUtils;
  }
}
