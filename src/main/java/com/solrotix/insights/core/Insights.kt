/*
 * Hands out one shared Pipeline per Domain and creates it on first request. Passing a
 * configuration also reconfigures an existing pipeline for everyone who holds it.
 */
package com.solrotix.insights.core

import com.solrotix.insights.core.pipeline.Configuration
import com.solrotix.insights.core.pipeline.Domain
import com.solrotix.insights.core.pipeline.Pipeline

object Insights {
    private val pipelines = mutableMapOf<Domain, Pipeline>()

    fun pipeline(domain: Domain, configuration: Configuration): Pipeline {
        val pipeline = pipelines[domain]
        return if (pipeline != null) {
            pipeline.configuration(configuration)
            pipeline
        } else {
            Pipeline().also {
                it.configuration(configuration)
                pipelines[domain] = it
            }
        }
    }

    fun pipeline(domain: Domain): Pipeline {
        val pipeline = pipelines[domain]
        // A pipeline created here has no recorders, so it records nothing until it is configured.
        return pipeline ?: Pipeline().also {
            pipelines[domain] = it
        }
    }


}
