/*
 * Supplies WelcomeActivity's injected dependencies by keeping one provider per dependency. On each
 * injectMembers call it takes a value from every provider and stores it in the activity. The bus
 * and the UI provider go to fields declared by the base activity, through
 * BaseFragmentActivity_MembersInjector. The feature config repository and the navigation utilities
 * are written straight into the activity's package-visible fields.
 */
package com.solrotix.androidtv.ui;

import com.solrotix.androidtv.ui.navigation.NavigationUtils;
import com.solrotix.bus.Bus;
import com.solrotix.configuration.feature.FeatureConfigRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  // Providers are stored rather than their values, so get() runs only at injection time and each
  // value follows the provider's own scoping.
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<NavigationUtils> navigationUtilsProvider;

  public WelcomeActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<NavigationUtils> navigationUtilsProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.navigationUtilsProvider = navigationUtilsProvider;
  }

  // Static factory with the same effect as the constructor; it passes the four providers through
  // unchanged.
  public static MembersInjector<WelcomeActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<NavigationUtils> navigationUtilsProvider) {
    return new WelcomeActivity_MembersInjector(busProvider, uiProvider,
        featureConfigRepositoryProvider, navigationUtilsProvider);
  }

  // Fields declared by the base class are set before this class's own fields.
  @Override
  public void injectMembers(WelcomeActivity instance) {
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    injectFeatureConfigRepository(instance, featureConfigRepositoryProvider.get());
    injectNavigationUtils(instance, navigationUtilsProvider.get());
  }

  // Records which field this static method writes; the method assigns the value with no null
  // check.
  @InjectedFieldSignature("com.solrotix.androidtv.ui.WelcomeActivity.featureConfigRepository")
  public static void injectFeatureConfigRepository(WelcomeActivity instance,
      FeatureConfigRepository featureConfigRepository) {
    instance.featureConfigRepository = featureConfigRepository;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.WelcomeActivity.navigationUtils")
  public static void injectNavigationUtils(WelcomeActivity instance,
      NavigationUtils navigationUtils) {
    instance.navigationUtils = navigationUtils;
  }
}
