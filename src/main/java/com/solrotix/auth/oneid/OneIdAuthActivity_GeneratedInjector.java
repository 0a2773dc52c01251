/*
 * Declares the injection entry point that fills a OneIdAuthActivity's fields.
 */
package com.solrotix.auth.oneid;

public interface OneIdAuthActivity_GeneratedInjector {
  void injectOneIdAuthActivity(OneIdAuthActivity oneIdAuthActivity);
}
