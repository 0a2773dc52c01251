/*
 * Fills the injectable fields of an already constructed PageControllerActivity from eleven
 * providers. injectMembers() pulls one value from each provider and writes it into the activity.
 * Four values go through static helpers of BaseFragmentActivity_MembersInjector and
 * VideoBackgroundActivity_MembersInjector, and seven go through this class's own static inject
 * methods. Because the fields are assigned after construction, any code in the activity that reads
 * them must run after injectMembers() has returned.
 */
package com.solrotix.androidtv.page;

import com.solrotix.analytics.core.AnalyticsEventTracker;
import com.solrotix.androidtv.analytics.AnalyticsSectionProvider;
import com.solrotix.androidtv.player.VideoBackgroundActivity_MembersInjector;
import com.solrotix.androidtv.ui.BaseAndroidUiProvider;
import com.solrotix.androidtv.ui.BaseFragmentActivity_MembersInjector;
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener;
import com.solrotix.androidtv.utils.BaselineProfileUtils;
import com.solrotix.bus.Bus;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.settings.SettingInteractionMediator;
import com.solrotix.settings.VideoSettingsProvider;
import com.solrotix.translations.TranslationsRepository;
import com.solrotix.video.player.handlers.StandardVideoPlaybackHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PageControllerActivity_MembersInjector implements MembersInjector<PageControllerActivity> {
  // One provider per injected field; values are fetched only when injectMembers() runs, not when
  // this injector is built.
  private final Provider<Bus> busProvider;

  private final Provider<BaseAndroidUiProvider> uiProvider;

  private final Provider<StandardVideoPlaybackHandler> playbackHandlerProvider;

  private final Provider<VideoSettingsProvider> videoSettingsProvider;

  private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

  private final Provider<FeatureConfigRepository> featureConfigRepositoryProvider;

  private final Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider;

  private final Provider<SettingInteractionMediator> settingInteractionMediatorProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<BaselineProfileUtils> baselineProfileUtilsProvider;

  private final Provider<AnalyticsSectionProvider> analyticsSectionProvider;

  // Stores the providers as given without null checks, so a null provider surfaces as a
  // NullPointerException during injectMembers().
  public PageControllerActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<StandardVideoPlaybackHandler> playbackHandlerProvider,
      Provider<VideoSettingsProvider> videoSettingsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider,
      Provider<SettingInteractionMediator> settingInteractionMediatorProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<BaselineProfileUtils> baselineProfileUtilsProvider,
      Provider<AnalyticsSectionProvider> analyticsSectionProvider) {
    this.busProvider = busProvider;
    this.uiProvider = uiProvider;
    this.playbackHandlerProvider = playbackHandlerProvider;
    this.videoSettingsProvider = videoSettingsProvider;
    this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    this.featureConfigRepositoryProvider = featureConfigRepositoryProvider;
    this.onRowItemViewClickedListenerProvider = onRowItemViewClickedListenerProvider;
    this.settingInteractionMediatorProvider = settingInteractionMediatorProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.baselineProfileUtilsProvider = baselineProfileUtilsProvider;
    this.analyticsSectionProvider = analyticsSectionProvider;
  }

  // Returns a new injector on each call, typed as the MembersInjector interface so that callers
  // depend only on injectMembers().
  public static MembersInjector<PageControllerActivity> create(Provider<Bus> busProvider,
      Provider<BaseAndroidUiProvider> uiProvider,
      Provider<StandardVideoPlaybackHandler> playbackHandlerProvider,
      Provider<VideoSettingsProvider> videoSettingsProvider,
      Provider<AnalyticsEventTracker> analyticsEventTrackerProvider,
      Provider<FeatureConfigRepository> featureConfigRepositoryProvider,
      Provider<OnRowItemViewClickedListener> onRowItemViewClickedListenerProvider,
      Provider<SettingInteractionMediator> settingInteractionMediatorProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<BaselineProfileUtils> baselineProfileUtilsProvider,
      Provider<AnalyticsSectionProvider> analyticsSectionProvider) {
    return new PageControllerActivity_MembersInjector(busProvider, uiProvider, playbackHandlerProvider, videoSettingsProvider, analyticsEventTrackerProvider, featureConfigRepositoryProvider, onRowItemViewClickedListenerProvider, settingInteractionMediatorProvider, translationsRepositoryProvider, baselineProfileUtilsProvider, analyticsSectionProvider);
  }

  // Calling this twice on the same activity fetches every value again and overwrites the fields.
  @Override
  public void injectMembers(PageControllerActivity instance) {
    // Fields handled by the other two injectors are set first, then this class's own. Each
    // provider's get() runs once per call in this order, so a provider that throws leaves the
    // fields after it unset.
    BaseFragmentActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseFragmentActivity_MembersInjector.injectUiProvider(instance, uiProvider.get());
    VideoBackgroundActivity_MembersInjector.injectPlaybackHandler(instance, playbackHandlerProvider.get());
    VideoBackgroundActivity_MembersInjector.injectVideoSettingsProvider(instance, videoSettingsProvider.get());
    // From here on, each step uses a static setter of this class, which can also be called alone
    // to set one field without touching the rest.
    injectAnalyticsEventTracker(instance, analyticsEventTrackerProvider.get());
    injectFeatureConfigRepository(instance, featureConfigRepositoryProvider.get());
    injectOnRowItemViewClickedListener(instance, onRowItemViewClickedListenerProvider.get());
    injectSettingInteractionMediator(instance, settingInteractionMediatorProvider.get());
    injectTranslationsRepository(instance, translationsRepositoryProvider.get());
    injectBaselineProfileUtils(instance, baselineProfileUtilsProvider.get());
    injectAnalyticsSectionProvider(instance, analyticsSectionProvider.get());
  }

  // Writes the field directly, so the field must be visible from this package rather than private.
  // The value is stored as given, null included.
  public static void injectAnalyticsEventTracker(PageControllerActivity instance,
      AnalyticsEventTracker analyticsEventTracker) {
    instance.analyticsEventTracker = analyticsEventTracker;
  }

  // Like the other single-field setters here, it overwrites any earlier value without checking it.
  public static void injectFeatureConfigRepository(PageControllerActivity instance,
      FeatureConfigRepository featureConfigRepository) {
    instance.featureConfigRepository = featureConfigRepository;
  }

  public static void injectOnRowItemViewClickedListener(PageControllerActivity instance,
      OnRowItemViewClickedListener onRowItemViewClickedListener) {
    instance.onRowItemViewClickedListener = onRowItemViewClickedListener;
  }

  public static void injectSettingInteractionMediator(PageControllerActivity instance,
      SettingInteractionMediator settingInteractionMediator) {
    instance.settingInteractionMediator = settingInteractionMediator;
  }

  public static void injectTranslationsRepository(PageControllerActivity instance,
      TranslationsRepository translationsRepository) {
    instance.translationsRepository = translationsRepository;
  }

  public static void injectBaselineProfileUtils(PageControllerActivity instance,
      BaselineProfileUtils baselineProfileUtils) {
    instance.baselineProfileUtils = baselineProfileUtils;
  }

  // Last field set by injectMembers(); once this returns, all eleven provided values have been
  // written into the activity.
  public static void injectAnalyticsSectionProvider(PageControllerActivity instance,
      AnalyticsSectionProvider analyticsSectionProvider) {
    instance.analyticsSectionProvider = analyticsSectionProvider;
  }
}
