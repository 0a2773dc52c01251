/*
 * Declares the single entry point that injects dependencies into a SubscriptionsSetUpActivity.
 */
package com.solrotix.settings.ui.subscriptions;

public interface SubscriptionsSetUpActivity_GeneratedInjector {
  void injectSubscriptionsSetUpActivity(SubscriptionsSetUpActivity subscriptionsSetUpActivity);
}
