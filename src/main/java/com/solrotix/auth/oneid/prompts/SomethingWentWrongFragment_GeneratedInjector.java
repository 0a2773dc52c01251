/*
 * Declares the single method a component implements to inject a SomethingWentWrongFragment.
 */
package com.solrotix.auth.oneid.prompts;

public interface SomethingWentWrongFragment_GeneratedInjector {
  void injectSomethingWentWrongFragment(SomethingWentWrongFragment somethingWentWrongFragment);
}
