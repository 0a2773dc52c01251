/*
 * Holds one raw Gson JsonObject per paywall template variant, left unparsed; any variant not set
 * stays null.
 */
package com.solrotix.configuration.authorization;

import com.google.gson.JsonObject;

public class PaywallTemplateResponse {
    public JsonObject accountLinking;
    public JsonObject prepurchase;
    public JsonObject prepurchaseBundleStepOne;
    public JsonObject bundleStepOne;
    public JsonObject bundleStepTwo;
    public JsonObject unsupported;
    public JsonObject normal;
    public JsonObject informative;
}
