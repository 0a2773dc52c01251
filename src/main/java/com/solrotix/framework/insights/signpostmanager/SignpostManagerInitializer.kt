/*
 * Builds the default signpost manager from the given dependencies; the SignpostManager companion
 * calls it and caches the result.
 */
package com.solrotix.framework.insights.signpostmanager

import com.solrotix.framework.insights.metric.Metric
import com.solrotix.framework.insights.tracer.Tracer
import com.solrotix.insights.core.pipeline.Pipeline

class SignpostManagerInitializer(private val pipeline: Pipeline, private val config: Config, private val tracer: Tracer, private val metric: Metric) {

    /**
     * Returns a new instance on every call.
     */
    fun initialize(): SignpostManager {
        return DefaultSignpostManager(pipeline, config, tracer, metric)
    }
}
