// Stand-in for the Open Measurement SDK (OMID), which no registry serves. Not the real library:
// only the members the player calls. It measures nothing.
package com.iab.omid.library.disney.adsession;

import java.net.URL;

/** A verification vendor's script: its vendor key, script URL and parameters. */
public final class VerificationScriptResource {
  private final String vendorKey;
  private final URL resourceUrl;
  private final String verificationParameters;

  private VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
    this.vendorKey = vendorKey;
    this.resourceUrl = resourceUrl;
    this.verificationParameters = verificationParameters;
  }

  /** Vendor key and parameters must not be empty, and the URL must not be null. */
  public static VerificationScriptResource createVerificationScriptResourceWithParameters(
      String vendorKey, URL javascriptResourceUrl, String verificationParameters) {
    if (vendorKey == null || vendorKey.isEmpty()) {
      throw new IllegalArgumentException("VendorKey is null or empty");
    }
    if (javascriptResourceUrl == null) {
      throw new IllegalArgumentException("ResourceURL is null");
    }
    if (verificationParameters == null || verificationParameters.isEmpty()) {
      throw new IllegalArgumentException("VerificationParameters is null or empty");
    }
    return new VerificationScriptResource(vendorKey, javascriptResourceUrl, verificationParameters);
  }
}
