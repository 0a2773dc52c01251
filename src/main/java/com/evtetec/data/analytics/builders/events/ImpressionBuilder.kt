/*
 * Builds impression analytics events on a VisionBuilder whose base event name is set to
 * "impression_" at construction, storing id, id source and type under keys imp1 to imp3. The
 * nested Builder gathers these optional fields, and build applies them after choosing either the
 * custom name or the fixed event name.
 */
package com.evtetec.data.analytics.builders.events

import com.evtetec.data.analytics.builders.VisionBuilder

class ImpressionBuilder: VisionBuilder() {
    init {
        baseEventName = "impression_"
    }

    fun setImpressionId(id: String?) {
        putOptionalVal("imp1", id)
    }

    fun setImpressionIdSource(idSource: String?) {
        putOptionalVal("imp2", idSource)
    }

    fun setImpressionType(type: String?) {
        putOptionalVal("imp3", type)
    }

    data class Builder(
            var id: String? = null,
            var idSource: String? = null,
            var type: String? = null,
            var customName: String? = null) {

        fun id(id: String) = apply { this.id = id }
        fun idSource(idSource: String) = apply { this.idSource = idSource }
        fun type(type: String) = apply { this.type = type }
        fun customName(customName: String) = apply { this.customName = customName }

        fun build() = ImpressionBuilder().apply {
            // Without a custom name the event falls back to the plain "impression" name
            this@Builder.customName?.let { setCustomName(it) } ?: run { setEventName("impression") }
            // Each field is passed as it stands, so unset values reach the setters as null.
            setImpressionId(this@Builder.id)
            setImpressionIdSource(this@Builder.idSource)
            setImpressionType(this@Builder.type)
        }
    }
}
