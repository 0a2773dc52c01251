/*
 * The hook through which a PostPurchaseScreenActivity is handed its injected fields.
 */
package com.solrotix.commerce.core;

public interface PostPurchaseScreenActivity_GeneratedInjector {
  void injectPostPurchaseScreenActivity(PostPurchaseScreenActivity postPurchaseScreenActivity);
}
