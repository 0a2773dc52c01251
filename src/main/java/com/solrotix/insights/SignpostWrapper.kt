/*
 * Gives each insights class a fixed workflow and forwards every start, stop, reset, breadcrumb and
 * attribute call to the signpost manager with that workflow. Subclasses only supply workFlow and
 * add their own methods, which combine putAttribute with a breadcrumb or a failedStop. Both the
 * tracer and the signpost manager come from the InsightsManager passed to the constructor.
 */
package com.solrotix.insights

import com.solrotix.framework.insights.signpostmanager.SignpostManager
import com.solrotix.framework.insights.tracer.TracerManager
import com.solrotix.insights.core.recorder.Severity
import com.solrotix.insights.core.signpost.Signpost
import com.solrotix.observability.constant.AttributesRecorder

abstract class SignpostWrapper(insightsManager: InsightsManager) {
    protected val tracer : TracerManager = insightsManager.tracer
    private val signpostManager : SignpostManager
    /**
     * Read only inside methods, never during construction. A subclass assigns it after this
     * constructor finishes, so reading it from init here would see it unset.
     */
    abstract val workFlow : Workflow

    init {
        this.signpostManager = insightsManager.signpostManager
    }

    /**
     * Asked of the manager on each read rather than cached.
     */
    protected val isActive : Boolean
        get() = this.signpostManager.isActiveSignpost(this.workFlow)

    open fun start() {
        this.signpostManager.startSignpost(this.workFlow)
    }

    fun successfulStop() {
        this.signpostManager.stopSignpost(this.workFlow, Signpost.Result.Success)
    }

    fun unexpectedStop() {
        this.signpostManager.stopSignpost(this.workFlow, Signpost.Result.Unexpected)
    }

    fun cancelledStop(message: String) {
        this.signpostManager.stopSignpost(this.workFlow, Signpost.Result.Cancelled(message))
    }

    /**
     * Message form, which routes to stopWithErrorMessage. A non-null String argument, even one
     * built with ?: "", picks this overload.
     */
    fun failedStop(error: SignpostError, message: String = "") {
        this.signpostManager.stopWithErrorMessage(this.workFlow, error, message)
    }

    /**
     * Throwable form, which routes to stopOnError. A literal null or a Throwable? argument picks
     * this overload, because the message overload takes a non-null String.
     */
    fun failedStop(error: SignpostError, throwable: Throwable? = null) {
        this.signpostManager.stopOnError(this.workFlow, error, throwable)
    }

    fun reset() {
        this.signpostManager.resetSignpost(this.workFlow)
    }

    fun breadcrumbVerbose(step: Breadcrumb) {
        this.signpostManager.breadcrumb(this.workFlow, step, Severity.VERBOSE, false)
    }

    fun breadcrumbDebug(step: Breadcrumb) {
        this.signpostManager.breadcrumb(this.workFlow, step, Severity.DEBUG, false)
    }

    fun breadcrumbInfo(step: Breadcrumb) {
        this.signpostManager.breadcrumb(this.workFlow, step, Severity.INFO, false)
    }

    fun breadcrumbWarn(step: Breadcrumb) {
        this.signpostManager.breadcrumb(this.workFlow, step, Severity.WARN, false)
    }

    fun breadcrumbAssert(step: Breadcrumb) {
        this.signpostManager.breadcrumb(this.workFlow, step, Severity.ASSERT, false)
    }

    /**
     * Shortcut that records an error breadcrumb with an empty message and allowRepeated false, via
     * the overload below, which turns null into "".
     */
    fun breadcrumbError(step: Breadcrumb) {
        breadcrumbError(step, null)
    }

    fun breadcrumbError(
        step: Breadcrumb,
        message: String?,
        allowRepeated: Boolean = false
    ) {
        this.signpostManager.breadcrumbError(this.workFlow, step, message ?: "", allowRepeated)
    }

    fun breadcrumbError(step: Breadcrumb, throwable: Throwable) {
        this.signpostManager.breadcrumbError(this.workFlow, step, throwable)
    }

    /**
     * Null values are stored as an empty string, so the manager never receives null from here.
     */
    fun putAttribute(key: String, value: String?) {
        this.signpostManager.putAttribute(this.workFlow, key, value ?: "")
    }

    fun putAttributesFromRecorder(recorder: AttributesRecorder) {
        this.signpostManager.putAttributesFromRecorder(this.workFlow, recorder)
    }

    protected fun putAttributes(vararg attributes: Pair<String,String?>) {
        attributes.forEach {
            this.putAttribute(it.first, it.second)
        }
    }
}
