/*
 * Declares the single entry point that injects dependencies into a SubscriptionTemporaryFragment.
 */
package com.solrotix.settings.ui.subscriptions;

public interface SubscriptionTemporaryFragment_GeneratedInjector {
  void injectSubscriptionTemporaryFragment(SubscriptionTemporaryFragment subscriptionTemporaryFragment);
}
