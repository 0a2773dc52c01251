/*
 * Tracks one open signpost per workflow and feeds its breadcrumbs, attributes and timings into the
 * insights pipeline. Each workflow's entry in a shared concurrent map pairs its signpost with a
 * time tracer and the last breadcrumb recorded; startSignpost creates the entry and stopSignpost
 * ends the signpost and removes it. Breadcrumb and attribute calls between those two have effect
 * only while the entry exists and insights are enabled. Error helpers set attributes first and
 * then record a breadcrumb or stop the signpost, so the values are present when that happens.
 * appEvent and recordExecutionTime send events straight to the pipeline, apart from any signpost.
 */
package com.solrotix.framework.insights.signpostmanager

import com.solrotix.framework.insights.helper.calculateTimeInMillis
import com.solrotix.framework.insights.helper.getErrorDetails
import com.solrotix.framework.insights.helper.getErrorTrace
import com.solrotix.framework.insights.metric.Metric
import com.solrotix.framework.insights.tracer.Tracer
import com.solrotix.framework.insights.tracer.TracerManager
import com.solrotix.insights.core.pipeline.Pipeline
import com.solrotix.insights.core.recorder.DefaultEvent
import com.solrotix.insights.core.recorder.Severity
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.insights.core.signpost.SignpostEventId
import com.solrotix.insights.core.signpost.SignpostId
import com.solrotix.insights.plugin.newrelic.events.BreadcrumbEvent
import com.solrotix.observability.constant.AttributesRecorder
import com.solrotix.observability.constant.BaseBreadcrumb
import com.solrotix.observability.constant.BaseSignpostError
import com.solrotix.observability.constant.BaseWorkflow

import java.util.concurrent.ConcurrentHashMap

class DefaultSignpostManager(private val pipeline: Pipeline, private val config: Config, private val tracer: Tracer, private val metric: Metric): SignpostManager {

    /**
     * Keyed by workflow, so each workflow has at most one entry; its presence is what every other
     * method treats as "active".
     */
    private val signpostsData = ConcurrentHashMap<BaseWorkflow, SignpostData>()

    override fun startSignpost(flow: BaseWorkflow) {
        if (config.isInsightsEnabled) {
            // A second start on a running workflow ends the old signpost as Unexpected instead of
            // overwriting its entry.
            if (signpostsData.containsKey(flow)) {
                stopSignpost(flow, Signpost.Result.Unexpected)
            }
            val signpost = Signpost(SignpostId(flow.id), pipeline)
            signpost.begin()
            val manager = TracerManager().apply {
                this.startTrace()
            }
            signpostsData[flow] = SignpostData(signpost, manager)
        }
    }

    override fun stopSignpost(flow: BaseWorkflow, result: Signpost.Result) {
        // Nothing happens when insights are disabled or the workflow has no entry.
        if (isActiveSignpost(flow)) {
            val time: Long? = 0
            val timeToCurrentStep = signpostsData[flow]?.timeTracer?.recordBreadCrumb()

            // Elapsed time is taken from the tracer's breadcrumb record and written before the
            // metric map is merged and the signpost ends.
            putAttribute(flow, "timeToCurrentStep", calculateTimeInMillis(time, timeToCurrentStep).toString())

            signpostsData[flow]?.timeTracer?.let { timeTracer ->
                timeTracer.endTrace()
                // Tracer timings become custom attributes before end(), so they go out with the
                // ended signpost; the tracer is then reset.
                val metricMap = metric.createMetricMap(timeTracer.timeMap)
                signpostsData[flow]?.signpost?.customAttributes?.putAll(metricMap)
                timeTracer.resetTrace()
            }
            signpostsData[flow]?.signpost?.end(result)
            // After removal isActiveSignpost is false, so later breadcrumbs and attributes for
            // this workflow are ignored until it is started again.
            resetSignpost(flow)
        }

    }

    /**
     * Only the presence of a map entry is checked here, not the config flag.
     */
    override fun recordActionIfWorkflowsAreActive(vararg flow: BaseWorkflow, action: (BaseWorkflow) -> Unit) {
        flow.forEach { workflow ->
            if (signpostsData.containsKey(workflow)) action(workflow)
        }
    }

    override fun pauseSignpost(flow: BaseWorkflow) {
        signpostsData[flow]?.timeTracer?.pauseTrace()
    }

    override fun resumeSignpost(flow: BaseWorkflow) {
        signpostsData[flow]?.timeTracer?.resumeTrace()
    }

    override fun breadcrumb(flow: BaseWorkflow, step: BaseBreadcrumb, severity: Severity, allowRepeated:Boolean) {
        if (isActiveSignpost(flow)) {
            // A step equal to the previous one is skipped unless allowRepeated; for step codes 10,
            // 10, 20 the trail becomes "10|20".
            if ((step != signpostsData[flow]?.lastBreadcrumb) || allowRepeated) {
                val signpost = signpostsData[flow]?.signpost
                val trail: Any? = if (signpost != null && signpost.customAttributes != null) {
                    signpost.customAttributes?.get("trail")
                } else {
                    null
                }

                // Append the step code to the existing trail, or start a new one
                if (signpost != null && signpost.customAttributes != null && trail != null)
                    // Steps are joined with "|" in call order.
                    putAttribute(flow, "trail", """$trail|${step.code}""")
                else putAttribute(flow, "trail", step.code)

                val time: Long? = 0
                val timeToCurrentStep = signpostsData[flow]?.timeTracer?.recordBreadCrumb()

                // Each accepted step also updates timeToCurrentStep, which replaces the value from
                // the previous step.
                putAttribute(flow, "timeToCurrentStep", calculateTimeInMillis(time, timeToCurrentStep).toString())

                signpost?.breadcrumb(SignpostEventId(step.codeName), severity)
                // Stored after recording, so the next call compares against this step.
                signpostsData[flow]?.lastBreadcrumb  = step
            }
        }
    }


    override fun breadcrumb(flow: BaseWorkflow, step: BaseBreadcrumb, severity: Severity) {
        breadcrumb(flow,step,severity,false)
    }

    override fun breadcrumb(flow: BaseWorkflow, step: BaseBreadcrumb) {
        // Default severity is ASSERT, and repeats of the last step are skipped.
        breadcrumb(flow,step,Severity.ASSERT)
    }


    override fun putAttribute(flow: BaseWorkflow, key: String, value: String?) {
        // Null or blank values are dropped, so callers pass "" to mean "set nothing".
        if (!value.isNullOrBlank() && isActiveSignpost(flow)) {
            signpostsData[flow]?.signpost?.customAttributes?.put(key, value)
        }
    }

    /**
     * No active check: if the workflow has no entry nothing is added, but the recorder is still
     * cleared.
     */
    override fun putAttributesFromRecorder(flow: BaseWorkflow, recorder: AttributesRecorder) {
        signpostsData[flow]?.signpost?.customAttributes?.putAll(recorder.generateAndRetrieveMetricsMap())
        recorder.clear()
    }

    override fun breadcrumbError(flow: BaseWorkflow, step: BaseBreadcrumb, throwable: Throwable) {

        val errorMessage = throwable.message
        // A null message becomes "", which putAttribute skips.
        putAttribute(flow,"errorMessage", errorMessage ?: "")

        val nextThrowable = throwable.cause
        putAttribute(flow, "cause", nextThrowable?.message ?: "")

        breadcrumb(flow, step, Severity.ERROR)

        // The error keys exist only around this one breadcrumb; any earlier value under these keys
        // is removed as well.
        signpostsData[flow]?.signpost?.customAttributes?.remove("errorMessage")
        signpostsData[flow]?.signpost?.customAttributes?.remove("cause")
    }

    override fun breadcrumbError(
        flow: BaseWorkflow,
        step: BaseBreadcrumb,
        errorMessage: String,
        allowRepeated: Boolean
    ) {
        putAttribute(flow, "errorMessage", errorMessage)
        breadcrumb(flow = flow, step = step, allowRepeated = allowRepeated)
        signpostsData[flow]?.signpost?.customAttributes?.remove("errorMessage")
    }

    /**
     * Attributes are set before stopSignpost so they end with the signpost; with a null error
     * every value is "" and is skipped.
     */
    override fun stopOnError(flow: BaseWorkflow, signpostError: BaseSignpostError, error: Throwable?) {
        val nextError = error?.cause
        putAttribute(flow, "cause", nextError?.message ?: "")
        putAttribute(flow, "errorStackTrace", error?.getErrorTrace() ?: "")
        putAttribute(flow, "errorTraceDetails", error?.getErrorDetails() ?: "")
        putAttribute(flow, "errorMessage", error?.message ?: "")
        stopSignpost(flow, Signpost.Result.Failed(signpostError.message))
    }

    override fun stopOnError(flow: BaseWorkflow, signpostError: BaseSignpostError) {
       stopOnError(flow,signpostError,null)
    }

    override fun stopWithErrorMessage(flow: BaseWorkflow, signpostError: BaseSignpostError, errorMessage: String) {
        putAttribute(flow, "errorMessage", errorMessage)
        stopSignpost(flow, Signpost.Result.Failed(signpostError.message))
    }

    override fun stopWithErrorMessage(flow: BaseWorkflow, signpostError: BaseSignpostError) {
        // The blank message is dropped by putAttribute, so only the Failed result is recorded.
        stopWithErrorMessage(flow,signpostError,"")
    }




    override fun resetSignpost(flow: BaseWorkflow) {
        signpostsData.remove(flow)
    }

    override fun isActiveSignpost(flow: BaseWorkflow): Boolean {
        return config.isInsightsEnabled && signpostsData.containsKey(flow)
    }

    override fun getActiveSignpost(): List<Signpost> {
        // Builds a new list from the map's current values.
        return signpostsData.values.map { it.signpost }
    }

    override fun getSignpostForWorkflow(flow: BaseWorkflow): Signpost? {
        return signpostsData[flow]?.signpost
    }

    override fun doesAttributesKeyExist(flow: BaseWorkflow, key: String): Boolean {
        // A blank key always gives false.
        return key.isNotBlank() && signpostsData[flow]?.signpost?.customAttributes?.get(key) != null
    }

    override fun getSignpostsDataMap(): ConcurrentHashMap<BaseWorkflow, SignpostData> {
        // Returns the live map, not a copy, so changes made by callers alter this manager's state.
        return signpostsData
    }

    override fun appEvent(name: String,
                          attributes: Map<String, Any>,
                          throwable: Throwable?,
                          severity: Severity)
    {
        // Only the direct cause's message is taken, not deeper causes.
        val cause = throwable?.cause?.message
        val stacktrace = throwable?.getErrorTrace()

        val eventAttributes = mutableMapOf<String, Any>().apply {
            putAll(attributes)
            // The cause and stacktrace entries overwrite caller attributes that use the same keys.
            if (cause != null) {
                put("cause", cause)
            }
            if (stacktrace != null) {
                put("stacktrace", stacktrace)
            }
        }

        // Sent whether or not insights are enabled or any signpost is active.
        pipeline.event(
            DefaultEvent(
                name = name,
                severity = severity,
                attributes = eventAttributes
            )
        )
    }

    override fun <T> recordExecutionTime(eventName: String, function: () -> T): T {
        // The tracer times the block, passes the time to the callback and returns the block's
        // result unchanged.
        return tracer.recordExecutionTime({ time ->
            logExecutionTime(eventName, time)
        }) {
            function()
        }
    }

    private fun logExecutionTime(eventName: String, timeInSecond: Long) {
        // The event's only attribute uses the event name as its key and the time as its value.
        pipeline.event(BreadcrumbEvent(name = eventName,
            attributes = ConcurrentHashMap(
                mapOf(
                    eventName to timeInSecond
                )
            )
        ))
    }
}
