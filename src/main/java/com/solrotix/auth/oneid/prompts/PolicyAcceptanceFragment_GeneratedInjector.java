/*
 * Declares the hook a component calls to fill a PolicyAcceptanceFragment's injected fields.
 */
package com.solrotix.auth.oneid.prompts;

public interface PolicyAcceptanceFragment_GeneratedInjector {
  void injectPolicyAcceptanceFragment(PolicyAcceptanceFragment policyAcceptanceFragment);
}
