/*
 * Bundles a vendor key with its script resource and verification parameters.
 */
package com.jalvivik.androidmediaplugin

data class OpenMeasurementVendor(
    val vendorKey: String,
    val javascriptResource: String,
    val verificationParameters: String
)
