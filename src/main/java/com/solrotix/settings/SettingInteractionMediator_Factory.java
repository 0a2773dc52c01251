/*
 * Builds SettingInteractionMediator objects for a javax.inject Provider-based injection graph. The
 * factory holds three providers, and each get() call draws one value from each of them in a fixed
 * order: subscription settings, then common settings, then the analytics tracker. It passes those
 * values to newInstance, which calls the mediator's constructor. create() only wraps the
 * providers, and newInstance can be called directly when the three dependencies are already in
 * hand.
 */
package com.solrotix.settings;

import com.solrotix.analytics.core.AnalyticsEventTracker;

import javax.inject.Provider;

public final class SettingInteractionMediator_Factory implements Provider {
    private final Provider<SubscriptionSettingsProvider> subscriptionSettingsProvider;
    private final Provider<CommonSettingsProvider> settingsProvider;
    private final Provider<AnalyticsEventTracker> analyticsEventTrackerProvider;

    public SettingInteractionMediator_Factory(
            Provider<SubscriptionSettingsProvider> subscriptionSettingsProvider,
            Provider<CommonSettingsProvider> settingsProvider,
            Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
        this.subscriptionSettingsProvider = subscriptionSettingsProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsEventTrackerProvider = analyticsEventTrackerProvider;
    }

    /**
     * No mediator is cached here, so two get() calls build two separate mediators, each from
     * whatever the providers return at that moment.
     */
    @Override
    public SettingInteractionMediator get() {
        return newInstance(
                subscriptionSettingsProvider.get(),
                settingsProvider.get(),
                analyticsEventTrackerProvider.get());
    }

    public static SettingInteractionMediator_Factory create(
            Provider<SubscriptionSettingsProvider> subscriptionSettingsProvider,
            Provider<CommonSettingsProvider> settingsProvider,
            Provider<AnalyticsEventTracker> analyticsEventTrackerProvider) {
        return new SettingInteractionMediator_Factory(
                subscriptionSettingsProvider, settingsProvider, analyticsEventTrackerProvider);
    }

    public static SettingInteractionMediator newInstance(
            SubscriptionSettingsProvider subscriptionSettingsProvider,
            CommonSettingsProvider settingsProvider,
            AnalyticsEventTracker analyticsEventTracker) {
        return new SettingInteractionMediator(
                subscriptionSettingsProvider, settingsProvider, analyticsEventTracker);
    }
}
