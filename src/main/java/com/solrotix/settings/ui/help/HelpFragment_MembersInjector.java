/*
 * Fills a HelpFragment's common settings, help settings and support insights fields from three
 * providers captured at construction. Each injectMembers call asks every provider once and hands
 * the value to a matching public static setter, which assigns the field directly. Because the
 * setters are static, code that holds a value can call them without building an injector.
 */
package com.solrotix.settings.ui.help;

import com.solrotix.insights.support.SupportInsights;
import com.solrotix.settings.CommonSettingsProvider;
import com.solrotix.settings.HelpSettingsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpFragment_MembersInjector implements MembersInjector<HelpFragment> {
  private final Provider<CommonSettingsProvider> settingsProvider;

  private final Provider<HelpSettingsProvider> helpSettingsProvider;

  private final Provider<SupportInsights> supportInsightsProvider;

  public HelpFragment_MembersInjector(Provider<CommonSettingsProvider> settingsProvider,
      Provider<HelpSettingsProvider> helpSettingsProvider,
      Provider<SupportInsights> supportInsightsProvider) {
    this.settingsProvider = settingsProvider;
    this.helpSettingsProvider = helpSettingsProvider;
    this.supportInsightsProvider = supportInsightsProvider;
  }

  public static MembersInjector<HelpFragment> create(
      Provider<CommonSettingsProvider> settingsProvider,
      Provider<HelpSettingsProvider> helpSettingsProvider,
      Provider<SupportInsights> supportInsightsProvider) {
    return new HelpFragment_MembersInjector(settingsProvider, helpSettingsProvider, supportInsightsProvider);
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    // Fields are set in a fixed order: settings, help settings, insights. Nothing here catches
    // failures, so a provider that throws leaves the later fields as they were.
    injectSettingsProvider(instance, settingsProvider.get());
    injectHelpSettingsProvider(instance, helpSettingsProvider.get());
    injectSupportInsights(instance, supportInsightsProvider.get());
  }

  public static void injectSettingsProvider(HelpFragment instance,
      CommonSettingsProvider settingsProvider) {
    // Assigning directly needs the fragment's field to be visible from this package. A private
    // field would stop this class compiling.
    instance.settingsProvider = settingsProvider;
  }

  public static void injectHelpSettingsProvider(HelpFragment instance,
      HelpSettingsProvider helpSettingsProvider) {
    instance.helpSettingsProvider = helpSettingsProvider;
  }

  public static void injectSupportInsights(HelpFragment instance,
      SupportInsights supportInsights) {
    instance.supportInsights = supportInsights;
  }
}
