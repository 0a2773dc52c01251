/*
 * Builds the analytics insights objects for the dependency graph. An InsightsConfig is made from a
 * debug flag, the analytics config's insights switch and the New Relic switch, and it feeds one
 * InsightsManager. Each feature insights class wraps that manager. SupportInsights also gets a
 * token that the manager generates.
 */
package com.solrotix.androidtv.insights

import com.solrotix.configuration.analytics.AnalyticsConfigRepository
import com.solrotix.insights.InsightsConfig
import com.solrotix.insights.InsightsManager
import com.solrotix.insights.commerce.PaywallInsights
import com.solrotix.insights.commerce.PurchaseInsights
import com.solrotix.insights.login.OneIdLoginInsights
import com.solrotix.insights.login.TveLoginInsights
import com.solrotix.insights.startup.BaselineProfileInsights
import com.solrotix.insights.startup.StartupInsights
import com.solrotix.insights.support.SupportInsights
import com.solrotix.insights.video.experience.VideoExperienceInsights
import com.solrotix.insights.video.initialization.VideoInitializationInsights
import com.solrotix.newrelic.NewRelicUtils
import dagger.Provides
import javax.inject.Named

object InsightsModule {

    /**
     * This String has no qualifier, so Dagger supplies it for the supportToken parameter of
     * provideSupportInsights and for any other unqualified String requested from the same graph.
     */
    @Provides
    fun provideInsightsSupportToken(insightsManager: InsightsManager): String =
        insightsManager.generateSupportToken()

    /**
     * Each flag is read once, when this method runs, and its value is passed into the config.
     */
    @Provides
    fun providesInsightsConfig(
        newRelicUtils: NewRelicUtils,
        analyticsConfigRepository: AnalyticsConfigRepository,
        @Named("debug") debugEnabled: Boolean,
    ): InsightsConfig =
        InsightsConfig(
            debugEnabled = debugEnabled,
            insightsEnabled = analyticsConfigRepository.isInsightsEnabled,
            newRelicEnabled = newRelicUtils.isEnabled
        )

    /**
     * There is no scope annotation here, so Dagger calls this each time a dependent needs a
     * manager. Scoping, if any, has to come from the component that installs this module.
     */
    @Provides
    fun providesInsightsManager(insightsConfig: InsightsConfig) = InsightsManager(insightsConfig)

    /**
     * Each feature provider below follows the same pattern: a new wrapper around whatever
     * InsightsManager the graph supplies.
     */
    @Provides
    fun providesVideoExperienceInsights(insightsManager: InsightsManager) =
        VideoExperienceInsights(insightsManager)

    @Provides
    fun providesVideoInitializationInsights(insightsManager: InsightsManager) =
        VideoInitializationInsights(insightsManager)

    @Provides
    fun providePaywallInsights(insightsManager: InsightsManager) = PaywallInsights(insightsManager)

    @Provides
    fun providePurchaseInsights(insightsManager: InsightsManager) = PurchaseInsights(insightsManager)

    @Provides
    fun provideStartupInsights(insightsManager: InsightsManager) = StartupInsights(insightsManager)

    /**
     * supportToken comes from provideInsightsSupportToken, so it is generated by
     * generateSupportToken at the time SupportInsights is built.
     */
    @Provides
    fun provideSupportInsights(insightsManager: InsightsManager, supportToken: String) =
        SupportInsights(insightsManager, supportToken)

    @Provides
    fun provideOneIdLoginInsights(insightsManager: InsightsManager) =
        OneIdLoginInsights(insightsManager)

    @Provides
    fun provideTveLoginInsights(insightsManager: InsightsManager) =
        TveLoginInsights(insightsManager)

    @Provides
    fun provideBaselineProfileInsights(insightsManager: InsightsManager) =
        BaselineProfileInsights(insightsManager)
}
