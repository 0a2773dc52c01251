/*
 * Runs one concurrency session against the service. start fetches the metadata keys if needed,
 * then initSession posts a session init. On success, initSession stores a ConcurrencySession read
 * from the reply headers and posts a heartbeat Runnable that re-posts itself after a delay taken
 * from the Date and Expires headers. pause and stop cancel the heartbeat and terminate the server
 * session. stop also drops the callback and the session, so only start can begin again, while
 * resume rebuilds from the kept session. Error replies are routed by status code to a metadata
 * refresh, a restart, a kick-out or a log-out. The isStopped flag is checked in every asynchronous
 * reply.
 */
package com.solrotix.watchespn.sdk.concurrencymonitor.adobecm

import android.os.Handler
import android.os.Looper
import com.solrotix.watchespn.sdk.concurrencymonitor.ConcurrencyMonitor
import com.solrotix.watchespn.sdk.concurrencymonitor.ConcurrencyMonitorCallback
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.AdviceType
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.ConcurrencyMetadataKey
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.ConcurrencySession
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.EvaluationResult
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.ObligationAction
import com.solrotix.watchespn.sdk.concurrencymonitor.adobecm.model.PrimetimeConcurrencyConfig
import com.solrotix.watchespn.sdk.concurrencymonitor.cmLogD
import com.solrotix.watchespn.sdk.concurrencymonitor.cmLogE
import com.solrotix.watchespn.sdk.concurrencymonitor.cmLogV
import com.squareup.moshi.Moshi
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import okhttp3.Headers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val TAG = "PrimetimeConcurrencyMon"
/**
 * Floor for every heartbeat interval (30 s). It is also the fallback when the headers cannot be
 * parsed.
 */
private const val MIN_HEARTBEAT_DELAY_MILLIS = 30000L


internal class PrimetimeConcurrencyMonitor(
    private val metadata: PrimetimeConcurrencyMetadata,
    val config: PrimetimeConcurrencyConfig,
    private val service: PrimetimeConcurrencyService,
    moshi: Moshi
) : ConcurrencyMonitor {

    /**
     * Reads the HTTP Date and Expires header format. Locale.US keeps day and month names in
     * English whatever the device locale is.
     */
    private val dateFormatter =
        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    /**
     * Turns the error body of a failed reply into an EvaluationResult for handleErrorResponse.
     */
    private val moshiErrorAdapter = moshi.adapter(EvaluationResult::class.java)

    /**
     * Bound to the main looper, so every heartbeat call is issued from the main thread.
     */
    private val heartbeatHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * The same Runnable instance is re-posted each cycle. removeCallbacks matches by identity, so
     * it must be kept here for clearHeartbeat.
     */
    private var heartbeatRunnable: Runnable? = null

    /**
     * Starts true so the first start passes its guard. It is true both when paused and when
     * stopped.
     */
    private var isStopped = true

    /**
     * The last session the server created. pause keeps it for resume; stop clears it.
     */
    private var session: ConcurrencySession? = null
    private var callback: ConcurrencyMonitorCallback? = null

    override fun start(
        identityProvider: String,
        subject: String,
        sessionMetadataMap: Map<ConcurrencyMetadataKey, String>,
        callback: ConcurrencyMonitorCallback
    ) {
        if (!config.enabled) return
        // A second start without a pause or stop in between is rejected. After pause, isStopped is
        // true, so start proceeds and replaces the callback.
        if (!isStopped) {
            cmLogE("PrimetimeConcurrencyMon", "Stream limiting is already active")
            return
        }

        // Set before the asynchronous work so the init reply is not mistaken for a stale one and
        // dropped.
        isStopped = false
        this.callback = callback

        // In refreshMetadata, validation uses the stored session's metadata, not
        // sessionMetadataMap. On a first start there is no session yet, so only values from the
        // config, device and location provider count toward isValid.
        if (!metadata.isReady()) {
            refreshMetadata(
                onSuccess = {
                    initSession(
                        identityProvider = identityProvider,
                        subject = subject,
                        sessionMetadataMap = sessionMetadataMap
                    )
                },
                onFailure = {
                    callback.onErrorLimitNotReached()
                }
            )
        } else {
            initSession(
                identityProvider = identityProvider,
                subject = subject,
                sessionMetadataMap = sessionMetadataMap
            )
        }
    }

    override fun stop() {
        cmLogV("PrimetimeConcurrencyMon", "Stop")
        if (!config.enabled) return
        isStopped = true
        clearHeartbeat()
        callback = null
        // stopSession reads the current session to send the DELETE and then returns null, which
        // clears the field.
        session = stopSession()
    }

    override fun resume(): Boolean {
        cmLogV("PrimetimeConcurrencyMon", "Resume")
        // When disabled, this returns false if the monitor was never started. When already
        // running, it returns true without a new init.
        if (!config.enabled || !isStopped) return !isStopped
        isStopped = false

        var isValid = true

        // Each resume asks the server for a new session using the kept identity, subject and
        // metadata. Without a kept session it returns false, yet isStopped stays false.
        if (session != null) {
            initSession(
                identityProvider = session!!.identityProvider,
                subject = session!!.subject,
                sessionMetadataMap = session!!.metadata
            )
        } else {
            isValid = false
        }

        return isValid
    }

    override fun pause() {
        cmLogV("PrimetimeConcurrencyMon", "Pause")
        if (!config.enabled || isStopped) return
        isStopped = true
        clearHeartbeat()
        // The returned null is discarded, so the session field survives for resume even though the
        // server session is terminated.
        stopSession()
    }

    private fun clearHeartbeat() {
        if (heartbeatRunnable != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable!!)
        }
        heartbeatRunnable = null
    }

    private fun initSession(
        identityProvider: String,
        subject: String,
        sessionMetadataMap: Map<ConcurrencyMetadataKey, String>
    ) {
        // The body holds only the keys the server listed, mapped to values by metadata.map.
        service.sessionInit(
            authHeader = createHeaderAuth(),
            identityProvider = identityProvider,
            subject = subject,
            body = metadata.map(sessionMetadataMap)
        )
            .enqueue(object : Callback<EvaluationResult> {
                override fun onFailure(call: Call<EvaluationResult>, t: Throwable) {
                    cmLogE("PrimetimeConcurrencyMon", " InitSession Failed - ${t.message}")
                    // callback is null after stop, so a failure then reports nothing.
                    callback?.onErrorLimitNotReached()
                }

                override fun onResponse(
                    call: Call<EvaluationResult>,
                    response: Response<EvaluationResult>
                ) {
                    cmLogV("PrimetimeConcurrencyMon", "InitSession Success")

                    // Replies that arrive after stop or pause are dropped, so no stream-start
                    // callback or heartbeat is scheduled for a session that is no longer wanted.
                    // A session the server created anyway is terminated; the kept session stays.
                    if (isStopped) {
                        if (response.isSuccessful) {
                            // stopSession terminates only the session in the field, so the new
                            // session is swapped in for the DELETE and the kept one is restored
                            // afterwards.
                            val keptSession = session
                            session =
                                parseConcurrencySession(
                                    identityProvider = identityProvider,
                                    subject = subject,
                                    sessionMetadata = sessionMetadataMap,
                                    headers = response.headers()
                                )
                            stopSession()
                            session = keptSession
                        }
                        return
                    }

                    if (response.isSuccessful) {
                        // Fires before the session field is updated.
                        callback?.onStreamStart()
                        session =
                            parseConcurrencySession(
                                identityProvider = identityProvider,
                                subject = subject,
                                sessionMetadata = sessionMetadataMap,
                                headers = response.headers()
                            )

                        // The first heartbeat is posted with no delay. Later ones are re-posted by
                        // heartbeat itself.
                        val runnable = Runnable { heartbeat() }
                        heartbeatHandler.post(runnable)
                        heartbeatRunnable = runnable
                    } else {
                        handleErrorResponse(response)
                    }
                }
            })
    }

    /**
     * Takes the session as it was at the call. It does nothing when there is none or the monitor
     * is stopped.
     */
    private fun restartSession(currentSession: ConcurrencySession?) {
        cmLogV("PrimetimeConcurrencyMon", "Restart Session")
        if (currentSession != null && !isStopped) {
            initSession(
                identityProvider = currentSession.identityProvider,
                subject = currentSession.subject,
                sessionMetadataMap = currentSession.metadata
            )
        }
    }

    /**
     * Typed Nothing? so callers can write session = stopSession(). Both outcomes of the DELETE are
     * ignored.
     */
    private fun stopSession(): Nothing? {
        session?.let { concurrencySession ->
            service.sessionTerminate(
                authHeader = createHeaderAuth(),
                identityProvider = concurrencySession.identityProvider,
                subject = concurrencySession.subject,
                concurrencyId = concurrencySession.id
            )
                .enqueue(object : Callback<EvaluationResult> {
                    override fun onFailure(call: Call<EvaluationResult>, t: Throwable) {

                    }

                    override fun onResponse(
                        call: Call<EvaluationResult>,
                        response: Response<EvaluationResult>
                    ) {

                    }
                })
        }
        return null
    }

    private fun heartbeat() {
        // With no session, nothing is sent and the heartbeat loop ends here.
        session?.let { concurrencySession ->
            service.sessionHeartbeat(
                authHeader = createHeaderAuth(),
                identityProvider = concurrencySession.identityProvider,
                subject = concurrencySession.subject,
                concurrencyId = concurrencySession.id
            )
                .enqueue(object : Callback<EvaluationResult> {
                    override fun onFailure(call: Call<EvaluationResult>, t: Throwable) {
                        cmLogE("PrimetimeConcurrencyMon", "Heartbeat Failed - ${t.message}")

                        // After a network failure, it retries after the stored delay, or after 30
                        // s when there is no session.
                        if (!isStopped) {
                            heartbeatRunnable?.let {
                                heartbeatHandler.postDelayed(
                                    it,
                                    session?.heartbeatDelay ?: MIN_HEARTBEAT_DELAY_MILLIS
                                )
                            }
                        }
                    }

                    override fun onResponse(
                        call: Call<EvaluationResult>,
                        response: Response<EvaluationResult>
                    ) {
                        cmLogD("PrimetimeConcurrencyMon", " Heartbeat Success - ${response.code()}")

                        // A reply arriving after pause or stop does not reschedule, so the loop
                        // ends.
                        if (isStopped) return

                        if (response.isSuccessful) {
                            cmLogV("PrimetimeConcurrencyMon", "Heartbeat Success")
                            val delay = parseHeartbeatDelay(response.headers())
                            // The delay is re-read on every successful beat, so the server can
                            // change the interval.
                            session = session?.copy(heartbeatDelay = delay)
                            heartbeatRunnable?.let {
                                heartbeatHandler.postDelayed(it, delay)
                            }
                        } else {
                            handleErrorResponse(response)
                        }
                    }
                })
        }
    }

    /**
     * Example: Expires 90 s after Date gives 90000 ms. Expires 10 s after Date gives 10000, raised
     * to 30000. A missing header makes parse throw ParseException, which gives 30000.
     */
    private fun parseHeartbeatDelay(headers: Headers): Long {
        val date = headers.get("date") ?: ""
        val expires = headers.get("expires") ?: ""

        var delay: Long
        try {
            delay = dateFormatter.parse(expires)!!.time - dateFormatter.parse(date)!!.time
        } catch (err: ParseException) {
            cmLogE("PrimetimeConcurrencyMon", err.message ?: "")
            delay = MIN_HEARTBEAT_DELAY_MILLIS
        }

        return maxOf(MIN_HEARTBEAT_DELAY_MILLIS, delay)
    }

    private fun parseConcurrencySession(
        identityProvider: String,
        subject: String,
        sessionMetadata: Map<ConcurrencyMetadataKey, String>,
        headers: Headers
    ): ConcurrencySession {
        // The location header value becomes the {session} path segment for heartbeat and terminate
        // calls.
        return ConcurrencySession(
            id = headers.get("location") ?: "",
            identityProvider = identityProvider,
            subject = subject,
            metadata = sessionMetadata,
            heartbeatDelay = parseHeartbeatDelay(headers)
        )
    }

    private fun handleErrorResponse(response: Response<EvaluationResult>) {
        // Any exception while reading or decoding yields null. Then 400 and 409 do nothing, 410
        // restarts, and other codes report onErrorLimitNotReached.
        val errorResult: EvaluationResult? = try {
            response.errorBody()?.string()?.let { moshiErrorAdapter?.fromJson(it) }
        } catch (e: Exception) {
            cmLogE("PrimetimeConcurrencyMon", "", e)
            null
        }

        cmLogD("PrimetimeConcurrencyMon", "Error Handler - $errorResult")

        when (response.code()) {
            400 -> {
                // Only a REFRESH obligation triggers the key re-fetch and restart. A 400 without
                // it is ignored.
                errorResult?.obligations?.find { it.action == ObligationAction.REFRESH }?.let {
                    refreshMetadata(
                        onSuccess = { restartSession(session) },
                        onFailure = { callback?.onErrorLimitNotReached() }
                    )
                }
            }

            // Acts only on RULE_VIOLATION advice. A LOGOUT obligation turns a kick-out into a
            // log-out; both pass the configured message.
            409 -> {
                val adviceRuleViolation =
                    errorResult?.associatedAdvice?.find { it.type == AdviceType.RULE_VIOLATION }
                val obligationRuleViolation =
                    errorResult?.obligations?.find { it.action == ObligationAction.LOGOUT }

                if (adviceRuleViolation != null) {
                    if (obligationRuleViolation != null) {
                        callback?.onLogOut(config.streamLimitReachedMessage)
                    } else {
                        callback?.onKickOut(config.streamLimitReachedMessage)
                    }
                }
            }

            // Without REMOTE_TERMINATION advice, a 410 is treated as an expired session and
            // restarted.
            410 -> {
                val adviceRemoteTermination =
                    errorResult?.associatedAdvice?.find { it.type == AdviceType.REMOTE_TERMINATION }
                val obligationRemoteTermination =
                    errorResult?.obligations?.find { it.action == ObligationAction.LOGOUT }

                if (adviceRemoteTermination != null) {
                    if (obligationRemoteTermination != null) {
                        callback?.onLogOut(config.streamLimitReachedMessage)
                    } else {
                        callback?.onKickOut(config.streamLimitReachedMessage)
                    }
                } else {
                    restartSession(session)
                }
            }

            else -> {
                callback?.onErrorLimitNotReached()
            }
        }
    }

    private fun createHeaderAuth(): String {
        return service.createHeaderAuth(config.applicationId)
    }

    private fun refreshMetadata(
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        // onSuccess needs both a successful fetch and a valid map for the current session's
        // metadata. Any other outcome runs onFailure.
        metadata.refresh { success ->
            if (success) {
                if (metadata.isValid(session?.metadata ?: emptyMap())) {
                    onSuccess()
                    return@refresh
                }
            }
            onFailure()
        }
    }
}
