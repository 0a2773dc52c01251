/*
 * Gives a CaptionsGuidedStepFragment its CommonSettingsProvider. create and the constructor only
 * keep the provider. The actual lookup happens in injectMembers, which calls get and assigns the
 * result through the static setter.
 */
package com.solrotix.settings.ui.captions;

import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaptionsGuidedStepFragment_MembersInjector implements MembersInjector<CaptionsGuidedStepFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  public CaptionsGuidedStepFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<CaptionsGuidedStepFragment> create(
      Provider<CommonSettingsProvider> settingsProvider) {
    return new CaptionsGuidedStepFragment_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(CaptionsGuidedStepFragment instance) {
    // This is the only field set, and get runs once per call.
    injectSettingsProvider(instance, settingsProvider.get());
  }

  public static void injectSettingsProvider(CaptionsGuidedStepFragment instance,
      CommonSettingsProvider settingsProvider) {
    // Direct field write, so the fragment's field cannot be private.
    instance.settingsProvider = settingsProvider;
  }
}
