/*
 * Supplies AccountManagementAnalytics objects on request: get asks the stored tracker provider for
 * an AnalyticsEventTracker and passes it to newInstance, which calls the constructor.
 */
package com.solrotix.settings.ui.accountmanagement.core;

import com.solrotix.analytics.core.AnalyticsEventTracker;

import javax.inject.Provider;

public final class AccountManagementAnalytics_Factory implements Provider<AccountManagementAnalytics> {
  private final Provider<AnalyticsEventTracker> eventTrackerProvider;

  public AccountManagementAnalytics_Factory(
      Provider<AnalyticsEventTracker> eventTrackerProvider) {
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public AccountManagementAnalytics get() {
    // Each call builds a new object and asks the tracker provider again, so whether trackers are
    // shared depends on that provider.
    return newInstance(eventTrackerProvider.get());
  }

  public static AccountManagementAnalytics_Factory create(
      Provider<AnalyticsEventTracker> eventTrackerProvider) {
    return new AccountManagementAnalytics_Factory(eventTrackerProvider);
  }

  public static AccountManagementAnalytics newInstance(AnalyticsEventTracker eventTracker) {
    return new AccountManagementAnalytics(eventTracker);
  }
}
