/*
 * Declares the one method through which a CaptionsActivity receives its dependencies.
 */
package com.solrotix.settings.ui.captions;

public interface CaptionsActivity_GeneratedInjector {
  void injectCaptionsActivity(CaptionsActivity captionsActivity);
}
