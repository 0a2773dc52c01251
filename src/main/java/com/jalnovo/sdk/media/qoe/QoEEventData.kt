package com.jalnovo.sdk.media.qoe

public interface QoEEventData {

    /**
     * Values may be null, and the same holds for qoe and qos.
     */
    public val data: Map<String, Any?>

    public val eventSchemaVersion: String

    public val qoe: Map<String, Any?>

    public val qos: Map<String, Any?>
}
