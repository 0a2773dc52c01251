/*
 * Fills the applicationTracker field of a RegistrationRequiredStepFragment from a stored Provider.
 * injectMembers takes one tracker from the provider per call and hands it to the static
 * injectApplicationTracker, which other code can also call directly with a tracker it already
 * holds.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.androidtv.analytics.ApplicationTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegistrationRequiredStepFragment_MembersInjector implements MembersInjector<RegistrationRequiredStepFragment> {
  private final Provider<ApplicationTracker> applicationTrackerProvider;

  public RegistrationRequiredStepFragment_MembersInjector(
      Provider<ApplicationTracker> applicationTrackerProvider) {
    this.applicationTrackerProvider = applicationTrackerProvider;
  }

  public static MembersInjector<RegistrationRequiredStepFragment> create(
      Provider<ApplicationTracker> applicationTrackerProvider) {
    return new RegistrationRequiredStepFragment_MembersInjector(applicationTrackerProvider);
  }

  @Override
  public void injectMembers(RegistrationRequiredStepFragment instance) {
    injectApplicationTracker(instance, applicationTrackerProvider.get());
  }

  public static void injectApplicationTracker(RegistrationRequiredStepFragment instance,
      ApplicationTracker applicationTracker) {
    // Writes straight to the field, so the fragment must keep applicationTracker non-private and
    // visible within this package.
    instance.applicationTracker = applicationTracker;
  }
}
