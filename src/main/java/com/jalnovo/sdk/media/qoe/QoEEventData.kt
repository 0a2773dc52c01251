package com.jalnovo.sdk.media.qoe

public interface QoEEventData {

    /**
     * Values may be null; qoe and qos may be absent altogether.
     */
    public val data: Map<String, Any?>

    public val eventSchemaVersion: String

    public val qoe: Map<String, Any>?

    public val qos: Map<String, Any>?
}
