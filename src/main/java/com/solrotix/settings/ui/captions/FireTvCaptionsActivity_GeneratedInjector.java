/*
 * Declares the single method through which a FireTvCaptionsActivity gets its dependencies.
 */
package com.solrotix.settings.ui.captions;

public interface FireTvCaptionsActivity_GeneratedInjector {
  void injectFireTvCaptionsActivity(FireTvCaptionsActivity fireTvCaptionsActivity);
}
