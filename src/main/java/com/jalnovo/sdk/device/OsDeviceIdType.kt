/*
 * Lists the kinds of device identifier, each serialized under the dotted JSON name given in its
 * @Json annotation.
 */
package com.jalnovo.sdk.device

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
internal enum class OsDeviceIdType {
    @Json(name="amazon.advertising.id") AmazonAdvertisingId,
    @Json(name="android.advertising.id") AndroidAdvertisingId,
    @Json(name="android.drm.id") AndroidDrmId,
    @Json(name="android.vendor.id") AndroidVendorId,
    @Json(name="unknown") Unknown
}
