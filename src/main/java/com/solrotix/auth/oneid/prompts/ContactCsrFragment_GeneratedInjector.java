/*
 * Declares the hook a component calls to fill a ContactCsrFragment's injected fields.
 */
package com.solrotix.auth.oneid.prompts;

public interface ContactCsrFragment_GeneratedInjector {
  void injectContactCsrFragment(ContactCsrFragment contactCsrFragment);
}
