/*
 * Declares the single entry point that injects dependencies into a SubscriptionsListFragment.
 */
package com.solrotix.settings.ui.subscriptions;

public interface SubscriptionsListFragment_GeneratedInjector {
  void injectSubscriptionsListFragment(SubscriptionsListFragment subscriptionsListFragment);
}
