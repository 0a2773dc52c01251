/*
 * Gives a LicenseGuidanceStepFragment its common settings provider and accessibility utilities.
 * The two providers stored at construction are each asked for one value per injectMembers call,
 * and the values pass through the public static setters, which assign the fragment's fields
 * directly.
 */
package com.solrotix.settings.ui.legal;

import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.settings.CommonSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LicenseGuidanceStepFragment_MembersInjector implements MembersInjector<LicenseGuidanceStepFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<AccessibilityUtils> accessibilityUtilsProvider;

  public LicenseGuidanceStepFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    this.settingsProvider = settingsProvider;
    this.accessibilityUtilsProvider = accessibilityUtilsProvider;
  }

  public static MembersInjector<LicenseGuidanceStepFragment> create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    return new LicenseGuidanceStepFragment_MembersInjector(settingsProvider, accessibilityUtilsProvider);
  }

  @Override
  public void injectMembers(LicenseGuidanceStepFragment instance) {
    // The settings field is set before the accessibility field. A null provider surfaces here as a
    // NullPointerException on get().
    injectSettingsProvider(instance, settingsProvider.get());
    injectAccessibilityUtils(instance, accessibilityUtilsProvider.get());
  }

  public static void injectSettingsProvider(LicenseGuidanceStepFragment instance,
      CommonSettingsProvider settingsProvider) {
    // This works only while the fragment's field stays visible to this package.
    instance.settingsProvider = settingsProvider;
  }

  public static void injectAccessibilityUtils(LicenseGuidanceStepFragment instance,
      AccessibilityUtils accessibilityUtils) {
    instance.accessibilityUtils = accessibilityUtils;
  }
}
