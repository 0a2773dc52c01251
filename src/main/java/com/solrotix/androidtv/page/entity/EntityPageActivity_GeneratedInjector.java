/*
 * Declares the single method that injects the fields of an EntityPageActivity.
 */
package com.solrotix.androidtv.page.entity;

public interface EntityPageActivity_GeneratedInjector {
  void injectEntityPageActivity(EntityPageActivity entityPageActivity);
}
