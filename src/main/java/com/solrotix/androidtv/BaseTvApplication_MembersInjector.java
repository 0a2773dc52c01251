/*
 * Dagger members injector that fills the eight @Inject fields of BaseTvApplication from providers.
 * The component obtains it through create, then calls injectMembers with the application instance.
 * That call pulls one value from each provider and assigns it through the matching static inject
 * method, which can also be called alone to set a single field. Because the target fields are
 * package-private, this class has to stay in the same package as BaseTvApplication.
 */
package com.solrotix.androidtv;

import com.solrotix.alexa.AlexaUtils;
import com.solrotix.androidtv.analytics.AnalyticsActivityLifecycleCallbacks;
import com.solrotix.androidtv.recommendation.RecommendationServiceController;
import com.solrotix.androidtv.watchnext.WatchNextServiceController;
import com.solrotix.bus.Bus;
import com.solrotix.insights.startup.StartupInsights;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.Cache;

public final class BaseTvApplication_MembersInjector implements MembersInjector<BaseTvApplication> {
  /**
   * One provider per injected field; the component supplies them, and this class only calls get on
   * them during injection.
   */
  private final Provider<Cache> cacheProvider;

  private final Provider<RecommendationServiceController> recommendationServiceControllerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AnalyticsActivityLifecycleCallbacks>
      analyticsActivityLifecycleCallbacksProvider;

  private final Provider<WatchNextServiceController> watchNextServiceControllerProvider;

  private final Provider<AlexaUtils> alexaUtilsProvider;

  private final Provider<StartupInsights> startupInsightsProvider;

  /**
   * Only stores the providers without calling them, so no dependency is resolved until
   * injectMembers runs.
   */
  public BaseTvApplication_MembersInjector(Provider<Cache> cacheProvider,
      Provider<RecommendationServiceController> recommendationServiceControllerProvider,
      Provider<Bus> busProvider, Provider<Gson> gsonProvider,
      Provider<AnalyticsActivityLifecycleCallbacks> analyticsActivityLifecycleCallbacksProvider,
      Provider<WatchNextServiceController> watchNextServiceControllerProvider,
      Provider<AlexaUtils> alexaUtilsProvider, Provider<StartupInsights> startupInsightsProvider) {
    this.cacheProvider = cacheProvider;
    this.recommendationServiceControllerProvider = recommendationServiceControllerProvider;
    this.busProvider = busProvider;
    this.gsonProvider = gsonProvider;
    this.analyticsActivityLifecycleCallbacksProvider = analyticsActivityLifecycleCallbacksProvider;
    this.watchNextServiceControllerProvider = watchNextServiceControllerProvider;
    this.alexaUtilsProvider = alexaUtilsProvider;
    this.startupInsightsProvider = startupInsightsProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and only forwards them.
   */
  public static MembersInjector<BaseTvApplication> create(Provider<Cache> cacheProvider,
      Provider<RecommendationServiceController> recommendationServiceControllerProvider,
      Provider<Bus> busProvider, Provider<Gson> gsonProvider,
      Provider<AnalyticsActivityLifecycleCallbacks> analyticsActivityLifecycleCallbacksProvider,
      Provider<WatchNextServiceController> watchNextServiceControllerProvider,
      Provider<AlexaUtils> alexaUtilsProvider, Provider<StartupInsights> startupInsightsProvider) {
    return new BaseTvApplication_MembersInjector(cacheProvider,
        recommendationServiceControllerProvider, busProvider, gsonProvider,
        analyticsActivityLifecycleCallbacksProvider, watchNextServiceControllerProvider,
        alexaUtilsProvider, startupInsightsProvider);
  }

  /**
   * Has to run before BaseTvApplication.onCreate registers the analytics callbacks and before any
   * lifecycle callback reads the fields; each call asks every provider for a value again.
   */
  @Override
  public void injectMembers(BaseTvApplication instance) {
    // Fields are assigned in provider order, not in their order in BaseTvApplication; if a
    // provider throws, the fields after it stay unset.
    injectCache(instance, cacheProvider.get());
    injectRecommendationServiceController(instance, recommendationServiceControllerProvider.get());
    injectBus(instance, busProvider.get());
    injectGson(instance, gsonProvider.get());
    injectAnalyticsActivityLifecycleCallbacks(instance, analyticsActivityLifecycleCallbacksProvider.get());
    injectWatchNextServiceController(instance, watchNextServiceControllerProvider.get());
    injectAlexaUtils(instance, alexaUtilsProvider.get());
    injectStartupInsights(instance, startupInsightsProvider.get());
  }

  /**
   * Direct field write, which compiles only because cache is package-private and this class shares
   * its package.
   */
  public static void injectCache(BaseTvApplication instance, Cache cache) {
    instance.cache = cache;
  }

  /**
   * The controller set here is stopped in onStart and scheduled again in onStop.
   */
  public static void injectRecommendationServiceController(BaseTvApplication instance,
      RecommendationServiceController recommendationServiceController) {
    instance.recommendationServiceController = recommendationServiceController;
  }

  /**
   * The bus set here is what BaseTvApplication.getBus later returns and what onStart uses to send
   * pending deep links.
   */
  public static void injectBus(BaseTvApplication instance, Bus bus) {
    instance.bus = bus;
  }

  /**
   * The Gson set here is what BaseTvApplication.getGson returns to callers.
   */
  public static void injectGson(BaseTvApplication instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Must be set before onCreate passes these callbacks to registerActivityLifecycleCallbacks.
   */
  public static void injectAnalyticsActivityLifecycleCallbacks(BaseTvApplication instance,
      AnalyticsActivityLifecycleCallbacks analyticsActivityLifecycleCallbacks) {
    instance.analyticsActivityLifecycleCallbacks = analyticsActivityLifecycleCallbacks;
  }

  public static void injectWatchNextServiceController(BaseTvApplication instance,
      WatchNextServiceController watchNextServiceController) {
    // Read only by onStop, which schedules the watch-next service.
    instance.watchNextServiceController = watchNextServiceController;
  }

  public static void injectAlexaUtils(BaseTvApplication instance, AlexaUtils alexaUtils) {
    instance.alexaUtils = alexaUtils;
  }

  /**
   * The value set here is called in onStop when the process leaves the foreground.
   */
  public static void injectStartupInsights(BaseTvApplication instance,
      StartupInsights startupInsights) {
    instance.startupInsights = startupInsights;
  }
}
