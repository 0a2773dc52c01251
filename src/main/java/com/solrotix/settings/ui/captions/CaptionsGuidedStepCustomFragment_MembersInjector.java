/*
 * Sets the one dependency a CaptionsGuidedStepCustomFragment needs. injectMembers takes a
 * CommonSettingsProvider from the stored provider and writes it into the fragment through the
 * static helper. Unlike the activity injectors, nothing here touches base-class fields.
 */
package com.solrotix.settings.ui.captions;

import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptionsGuidedStepCustomFragment_MembersInjector implements MembersInjector<CaptionsGuidedStepCustomFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  public CaptionsGuidedStepCustomFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<CaptionsGuidedStepCustomFragment> create(
      Provider<CommonSettingsProvider> settingsProvider) {
    return new CaptionsGuidedStepCustomFragment_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(CaptionsGuidedStepCustomFragment instance) {
    // The provider is asked anew on each injection, so injecting twice may store a different
    // object.
    injectSettingsProvider(instance, settingsProvider.get());
  }

  /**
   * Assigns whatever is passed, null included.
   */
  public static void injectSettingsProvider(CaptionsGuidedStepCustomFragment instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }
}
