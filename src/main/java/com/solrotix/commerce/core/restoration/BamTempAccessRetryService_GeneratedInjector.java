/*
 * The hook through which a BamTempAccessRetryService receives its injected fields.
 */
package com.solrotix.commerce.core.restoration;

public interface BamTempAccessRetryService_GeneratedInjector {
  void injectBamTempAccessRetryService(BamTempAccessRetryService bamTempAccessRetryService);
}
