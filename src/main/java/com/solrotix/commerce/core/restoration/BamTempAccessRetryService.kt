/*
 * Keeps retrying temp-access resolution in the background. onCreate connects a headless paywall
 * provider and listens to its purchase events. onStartCommand starts a 30-second interval loop
 * that asks the provider to resolve temp access on each tick. Restored-purchase events pass their
 * access status to the commerce mediator, and tempAccessResolved reads that state to end the loop.
 * The loop stops the service when it ends.
 */
package com.solrotix.commerce.core.restoration

import android.content.Intent
import com.fentatia.paywall.AbstractPaywallProvider
import com.fentatia.paywall.service.ServiceEvent
import com.solrotix.commerce.core.CommerceMediator
import com.solrotix.commerce.core.PaywallInteractor
import com.solrotix.dss.core.session.JalviVikSession
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Seconds between attempts. The first attempt also waits this long, because interval does not emit
 * at time zero.
 */
private const val TEMP_ACCESS_PERIOD = 30L

/**
 * Most attempts one loop makes; see the trace in startHealingTempAccess.
 */
private const val RETRY_MAX = 10

/**
 * Background BAM temp-access retry service.
 *
 * Runs in the background until the user's temp access is resolved or the retry limit is reached.
 */
    class BamTempAccessRetryService : Hilt_BamTempAccessRetryService(), Loggable {

        @Inject
        lateinit var paywallInteractor: PaywallInteractor

        @Inject
        lateinit var dssSession: JalviVikSession

        @Inject
        lateinit var commerceMediator: CommerceMediator

        private var paywallProvider: AbstractPaywallProvider? = null
        private var retryDisposable: Disposable? = null
        private lateinit var bamDisposable: Disposable
        private var retryCount = 0

        override fun onBind(intent: Intent?): Nothing? = null

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            // A loop starts only when access is unresolved and none is running, so repeated start
            // commands never stack loops. If a loop is already running, the else branch returns
            // without stopping the service.
            if (!tempAccessResolved() && retryDisposable == null) {
                retryCount = 0
                retryDisposable = startHealingTempAccess()
            } else {
                if (retryDisposable == null) {
                    // Access is already resolved and no loop is running, so this start is ended at
                    // once.
                    stopSelf(startId)
                }
                return START_NOT_STICKY
            }
            return START_STICKY
        }

        override fun onCreate() {
            // This comes first because the Hilt base class injects the @Inject fields here, and
            // the next line reads them.
            super.onCreate()

            paywallProvider = paywallInteractor.connectHeadless(this, dssSession)
            // Falls back to an empty disposable when the provider or its stream is null, so the
            // lateinit field is always set before onDestroy disposes it.
            bamDisposable = paywallProvider?.purchaseEvents?.subscribe {
                when (it) {
                    is ServiceEvent.PurchaseRestored -> {
                        // The label is only for the debug log: an access status that is still
                        // temporary reads as Resumed, otherwise Resolved.
                        it.accessStatus?.let { accessStatus ->
                            val state = if (accessStatus.isTemporary) "Resumed" else "Resolved"
                            if (isLoggableBuildType()) {
                                println(LogLevel.DEBUG, loggingTag, "Temp Access $state")
                            }
                        }

                        // Runs even when accessStatus is null, and passes the null on.
                        commerceMediator.grantAccess(it.accessStatus)
                    }

                    is ServiceEvent.Error -> {
                        println(LogLevel.ERROR, loggingTag, "${it.errorType} Error: ${it.message}")
                    }

                    else -> {
                        // NO LOG
                    }
                }
            } ?: Disposables.empty()
        }

        override fun onDestroy() {
            retryDisposable?.dispose()
            bamDisposable.dispose()
            super.onDestroy()
        }

        /**
         * Whether or not temp access has been resolved.
         *
         * @return Boolean if the user is DTC entitled and no longer has temp access
         */
        private fun tempAccessResolved(): Boolean = commerceMediator.userIsDtcEntitled && !commerceMediator.hasTempAccess

        /**
         * Once user has been set to temporarily enrolled, call and send requests for resolution.
         */
        private fun startHealingTempAccess(): Disposable {
            if (isLoggableBuildType()) {
                println(LogLevel.DEBUG, loggingTag, "Starting BAM Service Temp Access Resolution")
            }
            // Ticks come at 30, 60, ... seconds. takeUntil emits each tick before it tests, so the
            // body raises retryCount and then the test sees the new value. The test first passes
            // when retryCount reaches 10, which gives at most 10 calls, the last near 300 s.
            // doOnTerminate then calls stopSelf().
            return Observable
                .interval(TEMP_ACCESS_PERIOD, TimeUnit.SECONDS)
                .takeUntil { tempAccessResolved() || retryCount >= RETRY_MAX }
                .doOnTerminate { stopSelf() }
                .subscribe {
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "Calling BAM Services to Resolve Temp Access")
                    }
                    retryCount++

                    paywallProvider?.resolveTempAccess()
                }
        }
    }
