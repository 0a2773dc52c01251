/*
 * Fills two fields of a FireTvCaptionsGuidedStepFragment: the shared settings provider and a
 * feature configuration repository. The constructor and create only keep the two providers.
 * injectMembers queries each provider once and writes the results through the matching static
 * setters, in a fixed order.
 */
package com.solrotix.settings.ui.captions;

import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FireTvCaptionsGuidedStepFragment_MembersInjector implements MembersInjector<FireTvCaptionsGuidedStepFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  public FireTvCaptionsGuidedStepFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
  }

  public static MembersInjector<FireTvCaptionsGuidedStepFragment> create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider) {
    return new FireTvCaptionsGuidedStepFragment_MembersInjector(settingsProvider, featureConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(FireTvCaptionsGuidedStepFragment instance) {
    // The settings field is written before the feature-config field, and the order in which the
    // two providers are queried follows these lines.
    injectSettingsProvider(instance, settingsProvider.get());
    injectFeatureConfigRepository(instance, featureConfigRepositoryProvider.get());
  }

  public static void injectSettingsProvider(FireTvCaptionsGuidedStepFragment instance,
      CommonSettingsProvider settingsProvider) {
    instance.settingsProvider = settingsProvider;
  }

  /**
   * Writes the repository into the fragment as given, with no null check. Being static, it lets a
   * caller set this one field without running the full injection.
   */
  public static void injectFeatureConfigRepository(FireTvCaptionsGuidedStepFragment instance,
      FeatureConfigRepository featureConfigRepository) {
    instance.featureConfigRepository = featureConfigRepository;
  }
}
