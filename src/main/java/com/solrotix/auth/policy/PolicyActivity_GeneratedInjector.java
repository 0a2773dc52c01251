/*
 * Declares the single method a component implements to inject a PolicyActivity.
 */
package com.solrotix.auth.policy;

public interface PolicyActivity_GeneratedInjector {
  void injectPolicyActivity(PolicyActivity policyActivity);
}
