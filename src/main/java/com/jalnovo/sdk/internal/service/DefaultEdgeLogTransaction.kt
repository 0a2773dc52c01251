package com.jalnovo.sdk.internal.service

import com.jalvivik.core.logging.LogDispatcher
import com.jalvivik.core.logging.LogEvent
import com.jalnovo.sdk.internal.telemetry.dust.edge.ServiceInteraction
import com.jalnovo.sdk.service.ErrorReason
import com.jalnovo.sdk.service.ServiceException
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The edge log of one SDK operation: [init] starts it (naming the operation and where in the
 * app it was called from), every service request appends its interaction, [error] records the
 * failure, and [logEdgeEvent] logs the whole operation as one edge event through [dispatcher].
 */
internal class DefaultEdgeLogTransaction(
    private val dispatcher: LogDispatcher,
    override val sdkInstanceId: String,
    override val platformId: String,
) : EdgeLogTransaction {

    override var startTime: DateTime = DateTime(DateTimeZone.UTC)
        private set
    override var file: String = ""
        private set
    override var line: Int = 0
        private set
    override var urn: String = ""
        private set
    override var error: ErrorReason? = null
        private set
    override var serviceInteractionBuilder: ServiceInteraction.Builder = ServiceInteraction.Builder()
        private set

    private val requests = mutableListOf<ServiceInteraction>()

    override val serviceRequests: List<ServiceInteraction>
        get() = synchronized(requests) { requests.toList() }

    /**
     * Starts the log of the operation [urn]. The call site is the first stack frame of
     * [throwable] (or of this call) outside the SDK's service and telemetry code.
     */
    override fun init(urn: String, throwable: Throwable?): EdgeLogTransaction {
        this.urn = urn
        startTime = DateTime(DateTimeZone.UTC)
        error = null
        serviceInteractionBuilder = ServiceInteraction.Builder()
        synchronized(requests) { requests.clear() }
        val frame = (throwable ?: Throwable()).stackTrace.firstOrNull { element ->
            INTERNAL_PACKAGES.none { element.className.startsWith(it) }
        }
        file = frame?.fileName ?: ""
        line = frame?.lineNumber ?: 0
        return this
    }

    /** Records the first error reason of [serviceException]; null records nothing. */
    override fun error(serviceException: ServiceException?) {
        serviceException?.errors?.firstOrNull()?.let { error = it }
    }

    /**
     * Adds the interaction built so far to the requests and starts a new one. An interaction that
     * never got its request and timing is dropped.
     */
    override fun appendRequest() {
        runCatching { serviceInteractionBuilder.build() }.getOrNull()?.let { interaction ->
            synchronized(requests) { requests.add(interaction) }
        }
        serviceInteractionBuilder = ServiceInteraction.Builder()
    }

    override fun log(event: LogEvent<*>) = dispatcher.log(event)

    private companion object {
        val INTERNAL_PACKAGES = listOf(
            "com.jalnovo.sdk.internal.service.",
            "com.jalnovo.sdk.internal.telemetry.",
            "io.reactivex.",
            "java.",
            "kotlin.",
            "dalvik.",
        )
    }
}
