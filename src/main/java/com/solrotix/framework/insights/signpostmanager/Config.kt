package com.solrotix.framework.insights.signpostmanager

class Config private constructor(builder: Builder) {

    /**
     * Lazy reads the kept builder on first access, so changing the builder after build() but
     * before that read changes the result.
     */
    val isInsightsEnabled: Boolean by lazy { builder.insightsEnabled }
    val isNewRelicEnabled: Boolean by lazy { builder.newRelicEnabled }

    /**
     * Builder class to build a [Config] class.
     */
    class Builder {

        /**
         * Both flags default to false, so any flag left unset stays off.
         */
        var insightsEnabled = false
        var newRelicEnabled = false

        /**
         * Build a [Config] with the added parameters.
         *
         * @return [Config]
         */
        fun build(): Config {
            // The Config keeps this builder itself rather than copying its values.
            return Config(this)
        }

        /**
         * Sets Insights enabled
         *
         * @param enable
         * @return [Builder]
         */
        fun insightsEnabled(enable: Boolean): Builder {
            insightsEnabled = enable
            return this
        }

        /**
         * Sets NewRelic enabled
         *
         * @param enable
         * @return [Builder]
         */
        fun newRelicEnabled(enable: Boolean): Builder {
            newRelicEnabled = enable
            return this
        }
    }

    companion object {

        /**
         * Builder to configure [Config]
         *
         * @return [Builder] instance
         */
        fun builder(): Builder {
            return Builder()
        }
    }
}
