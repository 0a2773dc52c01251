/*
 * Builds the insights pipeline, tracer and signpost manager from an InsightsConfig, each created
 * lazily on first access. Reading signpostManager pulls in both the private pipeline and the
 * tracer, so it forces all three into existence. Reading tracer alone creates only the tracer. The
 * pipeline gets at most one recorder, chosen by the config flags.
 */
package com.solrotix.insights

import com.solrotix.framework.insights.signpostmanager.Config
import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.framework.insights.tracer.TracerManager
import com.solrotix.insights.core.Insights
import com.solrotix.insights.core.pipeline.Configuration
import com.solrotix.insights.core.pipeline.Domain
import com.solrotix.insights.core.pipeline.Pipeline
import com.solrotix.insights.core.recorder.ConsoleRecorder
import com.solrotix.insights.core.recorder.Severity
import com.solrotix.insights.core.support.SupportManager
import com.solrotix.insights.plugin.newrelic.NewRelicRecorder

private const val PIPELINE_INSIGHTS: String = "Insights"
private const val SUPPORT_TOKEN_LENGTH = 6

class InsightsManager(insightsConfig: InsightsConfig) {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build a single
     * pipeline.
     */
    private val insights: Pipeline by lazy {
        Insights.pipeline(Domain(PIPELINE_INSIGHTS))
            .apply {
                configuration(
                    Configuration(
                        recorders = buildList {
                            // When insightsEnabled is false the recorder list stays empty and
                            // newRelicEnabled has no effect. When it is true, newRelicEnabled
                            // picks New Relic over the console.
                            if (insightsConfig.insightsEnabled) {
                                add(
                                    if (insightsConfig.newRelicEnabled) {
                                        NewRelicRecorder()
                                    } else {
                                        ConsoleRecorder()
                                    }
                                )
                            }
                        },
                        defaultSeverity = Severity.VERBOSE
                    )
                )
            }
    }

    val tracer: TracerManager by lazy {
        TracerManager()
    }

    val signpostManager: SignpostManager by lazy {
        // Shares the same tracer instance exposed by the tracer property rather than creating a
        // second one.
        SignpostManager.initialize(insights, insightsConfig.transform(), tracer)
    }

    /**
     * Nothing is cached here, so each call delegates again with length 6.
     */
    fun generateSupportToken(): String {
        return SupportManager.generateRandomSupportToken(SUPPORT_TOKEN_LENGTH)
    }
}

/**
 * Carries over only insightsEnabled and newRelicEnabled into the signpost builder's Config.
 */
internal fun InsightsConfig.transform(): Config {
    return SignpostManager.newConfigBuilder()
        .insightsEnabled(insightsEnabled)
        .newRelicEnabled(newRelicEnabled)
        .build()
}
