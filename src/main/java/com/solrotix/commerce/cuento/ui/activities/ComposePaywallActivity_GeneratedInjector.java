/*
 * Declares the hook a component calls to inject ComposePaywallActivity's fields.
 */
package com.solrotix.commerce.cuento.ui.activities;

public interface ComposePaywallActivity_GeneratedInjector {
  void injectComposePaywallActivity(ComposePaywallActivity composePaywallActivity);
}
