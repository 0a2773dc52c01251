/*
 * Declares the one call through which the application component fills TvApplication's injected
 * fields.
 */
package com.solrotix.androidtv;

public interface TvApplication_GeneratedInjector {
  void injectTvApplication(TvApplication tvApplication);
}
