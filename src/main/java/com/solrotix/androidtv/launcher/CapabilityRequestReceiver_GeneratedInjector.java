/*
 * Declares one method that a dependency graph implements to fill a CapabilityRequestReceiver's
 * injected fields.
 */
package com.solrotix.androidtv.launcher;

public interface CapabilityRequestReceiver_GeneratedInjector {
  void injectCapabilityRequestReceiver(CapabilityRequestReceiver capabilityRequestReceiver);
}
