/*
 * Declares the single method a component implements to inject a PolicyViewFragment.
 */
package com.solrotix.auth.policy;

public interface PolicyViewFragment_GeneratedInjector {
  void injectPolicyViewFragment(PolicyViewFragment policyViewFragment);
}
