/*
 * Injects a LegalGuidanceStepFragment with common settings, legal settings and accessibility
 * utilities. The constructor only stores the three providers. Each injectMembers call then asks
 * every provider for a value and passes it to a public static setter that writes the fragment's
 * field. The setters need no injector instance, so they can also be called on their own with
 * values already in hand.
 */
package com.solrotix.settings.ui.legal;

import com.solrotix.accessibility.AccessibilityUtils;
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.settings.LegalSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LegalGuidanceStepFragment_MembersInjector implements MembersInjector<LegalGuidanceStepFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<LegalSettingsProvider> legalSettingsProvider;

  private final Provider<AccessibilityUtils> accessibilityUtilsProvider;

  public LegalGuidanceStepFragment_MembersInjector(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<LegalSettingsProvider> legalSettingsProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    this.settingsProvider = settingsProvider;
    this.legalSettingsProvider = legalSettingsProvider;
    this.accessibilityUtilsProvider = accessibilityUtilsProvider;
  }

  public static MembersInjector<LegalGuidanceStepFragment> create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<LegalSettingsProvider> legalSettingsProvider,
      Provider<AccessibilityUtils> accessibilityUtilsProvider) {
    return new LegalGuidanceStepFragment_MembersInjector(settingsProvider, legalSettingsProvider, accessibilityUtilsProvider);
  }

  @Override
  public void injectMembers(LegalGuidanceStepFragment instance) {
    // The order is settings, legal settings, accessibility utilities. If one get() throws, the
    // fields after it keep their earlier values, because nothing here catches the exception.
    injectSettingsProvider(instance, settingsProvider.get());
    injectLegalSettingsProvider(instance, legalSettingsProvider.get());
    injectAccessibilityUtils(instance, accessibilityUtilsProvider.get());
  }

  public static void injectSettingsProvider(LegalGuidanceStepFragment instance,
      CommonSettingsProvider settingsProvider) {
    // Writing the field directly requires it to be accessible from this package.
    instance.settingsProvider = settingsProvider;
  }

  public static void injectLegalSettingsProvider(LegalGuidanceStepFragment instance,
      LegalSettingsProvider legalSettingsProvider) {
    instance.legalSettingsProvider = legalSettingsProvider;
  }

  public static void injectAccessibilityUtils(LegalGuidanceStepFragment instance,
      AccessibilityUtils accessibilityUtils) {
    // A null argument is stored as given, since the setter does not check for null.
    instance.accessibilityUtils = accessibilityUtils;
  }
}
