package com.solrotix.framework.insights.signpostmanager

import com.solrotix.framework.insights.metric.Metric
import com.solrotix.framework.insights.metric.MetricManager
import com.solrotix.framework.insights.tracer.Tracer
import com.solrotix.framework.insights.tracer.TracerManager
import com.solrotix.insights.core.pipeline.Pipeline
import com.solrotix.insights.core.recorder.Severity
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.observability.constant.AttributesRecorder
import com.solrotix.observability.constant.BaseBreadcrumb
import com.solrotix.observability.constant.BaseSignpostError
import com.solrotix.observability.constant.BaseWorkflow

/**
 * Class which enables client to monitor special areas of the application using workflows.
 * Workflow is used to preform action on a signpost such as start, stop or pause.
 * Each signpost is mapped to a single workflow ad can be tracked by using it.
 * You can get it from the singleton using the instance property by calling
 *
 * signpostManager = SignpostManager.instance
 *
 * Note: manager will be accessible only after the initialize() is called.
 */
interface SignpostManager {

    /**
     * Each signpost is mapped to a single workflow, so every call below acts on the signpost
     * belonging to flow.
     */
    fun startSignpost(flow: BaseWorkflow)

    fun pauseSignpost(flow: BaseWorkflow)

    fun resumeSignpost(flow: BaseWorkflow)

    fun stopSignpost(flow: BaseWorkflow, result: Signpost.Result)

    fun breadcrumb(flow: BaseWorkflow, step: BaseBreadcrumb)

    fun breadcrumb(flow: BaseWorkflow, step: BaseBreadcrumb, severity: Severity = Severity.ASSERT)

    fun breadcrumb(flow: BaseWorkflow, step: BaseBreadcrumb, severity: Severity = Severity.ASSERT, allowRepeated: Boolean = false)

    fun breadcrumbError(flow: BaseWorkflow, step: BaseBreadcrumb, errorMessage: String, allowRepeated: Boolean = false)

    fun breadcrumbError(flow: BaseWorkflow, step: BaseBreadcrumb, throwable: Throwable)

    fun stopOnError(flow: BaseWorkflow, signpostError: BaseSignpostError)

    fun stopOnError(flow: BaseWorkflow, signpostError: BaseSignpostError, error: Throwable? = null)

    fun stopWithErrorMessage(flow: BaseWorkflow, signpostError: BaseSignpostError)

    fun stopWithErrorMessage(flow: BaseWorkflow, signpostError: BaseSignpostError, errorMessage: String = "")

    fun putAttribute(flow: BaseWorkflow, key: String, value: String?)

    fun appEvent(name: String, attributes: Map<String, Any> = mutableMapOf(), throwable: Throwable? = null, severity: Severity = Severity.ASSERT)

    fun putAttributesFromRecorder(flow: BaseWorkflow, recorder: AttributesRecorder)

    fun <T> recordExecutionTime(eventName: String, function: () -> T): T?

    fun resetSignpost(flow: BaseWorkflow)

    fun doesAttributesKeyExist(flow: BaseWorkflow, key: String): Boolean

    fun isActiveSignpost(flow: BaseWorkflow): Boolean

    fun getSignpostForWorkflow(flow: BaseWorkflow): Signpost?

    fun getActiveSignpost(): List<Signpost>

    fun getSignpostsDataMap(): Map<BaseWorkflow, SignpostData>

    fun recordActionIfWorkflowsAreActive(vararg flow: BaseWorkflow, action: (BaseWorkflow) -> Unit)

    companion object {

        // Stays unset until initialize() runs.
        private lateinit var INSTANCE: SignpostManager

        // Reading instance before initialize() throws UninitializedPropertyAccessException. Once a
        // read succeeds, lazy keeps that value.
        val instance: SignpostManager by lazy { INSTANCE }

        // Default tracer and metric arguments are built on every call, even when an instance
        // already exists.
        fun initialize(pipeline: Pipeline, config: Config, tracer: Tracer = TracerManager(), metric: Metric = MetricManager()): SignpostManager {
            // Later calls return the first manager and ignore their pipeline, config, tracer and
            // metric arguments.
            if (::INSTANCE.isInitialized) {
                return INSTANCE
            }

            val defaultSignpostManager = SignpostManagerInitializer(pipeline, config, tracer, metric).initialize()
            INSTANCE = defaultSignpostManager
            return INSTANCE
        }

        fun newConfigBuilder(): Config.Builder {
            return Config.builder()
        }
    }
}
