/*
 * Declares the single method a component implements to inject a PolicySelectionFragment.
 */
package com.solrotix.auth.policy;

public interface PolicySelectionFragment_GeneratedInjector {
  void injectPolicySelectionFragment(PolicySelectionFragment policySelectionFragment);
}
