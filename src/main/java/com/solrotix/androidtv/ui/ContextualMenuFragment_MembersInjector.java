/*
 * Fills the four injected fields of a ContextualMenuFragment: its menu presenter, feature
 * configuration repository, analytics tracker and the Leanback ClassPresenterSelector. Unlike the
 * activity injectors, it sets no superclass fields through BaseFragmentActivity_MembersInjector.
 * Providers are stored at construction and queried only inside injectMembers, with one get() each
 * per call.
 */
package com.solrotix.androidtv.ui;

import androidx.leanback.widget.ClassPresenterSelector;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.ui.presenter.ContextualMenuPresenter;
import com.solrotix.configuration.feature.FeatureConfigRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ContextualMenuFragment_MembersInjector implements MembersInjector<ContextualMenuFragment> {
  /**
   * Held as providers, so the presenter and selector instances come from whatever scope their
   * bindings define.
   */
  private final Provider<ContextualMenuPresenter> presenterProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<ClassPresenterSelector> classPresenterSelectorProvider;

  public ContextualMenuFragment_MembersInjector(
      Provider<ContextualMenuPresenter> presenterProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<ClassPresenterSelector> classPresenterSelectorProvider) {
    this.presenterProvider = presenterProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.classPresenterSelectorProvider = classPresenterSelectorProvider;
  }

  public static MembersInjector<ContextualMenuFragment> create(
      Provider<ContextualMenuPresenter> presenterProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<ClassPresenterSelector> classPresenterSelectorProvider) {
    return new ContextualMenuFragment_MembersInjector(presenterProvider, featureConfigRepositoryProvider, analyticsEventTrackerProvider, classPresenterSelectorProvider);
  }

  @Override
  public void injectMembers(ContextualMenuFragment instance) {
    // Order is presenter, configuration, tracker, then selector. The fields are only assigned
    // here, so the fragment must not read them before injection has run.
    injectPresenter(instance, presenterProvider.get());
    injectFeatureConfigRepository(instance, featureConfigRepositoryProvider.get());
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    injectClassPresenterSelector(instance, classPresenterSelectorProvider.get());
  }

  /**
   * Public static helpers let a single field be set without building the injector; each writes the
   * fragment field directly with no null check.
   */
  @InjectedFieldSignature("com.solrotix.androidtv.ui.ContextualMenuFragment.presenter")
  public static void injectPresenter(ContextualMenuFragment instance,
      ContextualMenuPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.ContextualMenuFragment.featureConfigRepository")
  public static void injectFeatureConfigRepository(ContextualMenuFragment instance,
      FeatureConfigRepository featureConfigRepository) {
    instance.featureConfigRepository = featureConfigRepository;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.ContextualMenuFragment.analyticsEventTracker")
  public static void injectAnalyticsEventTracker(ContextualMenuFragment instance,
      AnalyticsEventTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
  }

  @InjectedFieldSignature("com.solrotix.androidtv.ui.ContextualMenuFragment.classPresenterSelector")
  public static void injectClassPresenterSelector(ContextualMenuFragment instance,
      ClassPresenterSelector classPresenterSelector) {
    instance.classPresenterSelector = classPresenterSelector;
  }
}
