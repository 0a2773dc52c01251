/*
 * Declares a builder for QoE event payloads in which each setter returns the builder, so calls can
 * be chained before build() produces a QoEEventData. platformId and playbackSessionId can be set
 * either as properties or through their chaining functions.
 */
package com.jalnovo.sdk.media.qoe

import com.jalnovo.sdk.media.NetworkType

public interface QoEEventDataBuilder {

    /**
     * Null until set, directly or through platformId(String?).
     */
    public var platformId: String?

    public var playbackSessionId: String?

    public fun build(): QoEEventData

    public fun clientGroupIds(clientGroupIds: String?): QoEEventDataBuilder

    /**
     * Takes a map with non-null values, while QoEEventData.data allows null values.
     */
    public fun data(data: Map<String, Any>): QoEEventDataBuilder

    /**
     * Whether the media payload was fetched for this playback.
     */
    public fun mediaFetchSucceeded(mediaFetchSucceeded: Boolean?): QoEEventDataBuilder

    public fun monotonicTimestamp(monotonicTimestamp: Int?): QoEEventDataBuilder

    public fun networkType(networkType: NetworkType?): QoEEventDataBuilder

    public fun platformId(platformId: String?): QoEEventDataBuilder

    public fun playbackSessionId(playbackSessionId: String?): QoEEventDataBuilder

    public fun playheadPosition(playheadPosition: Long?): QoEEventDataBuilder

    public fun productType(productType: ProductType?): QoEEventDataBuilder

    /**
     * Takes a nullable map, matching QoEEventData.qoe, which may be absent altogether.
     */
    public fun qoe(qoe: Map<String, Any>?): QoEEventDataBuilder

    public fun serverGroupIds(serverGroupIds: String?): QoEEventDataBuilder

    public fun videoBitrate(videoBitrate: Long?): QoEEventDataBuilder
}
