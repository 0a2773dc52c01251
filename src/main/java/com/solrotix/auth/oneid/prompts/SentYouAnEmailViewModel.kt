/*
 * Sends an account-recovery email link for a given address and reports the outcome to the screen
 * through recoverySuccess. onViewCreated starts the chain: the repository waits on the recovery,
 * then the auth provider sets a new guest, with the work on the io scheduler and the results on
 * the main thread. Either outcome records the same login-status analytics event, then posts true
 * or false. The subscription lives in a composite disposable that onCleared disposes.
 */
package com.solrotix.auth.oneid.prompts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountLoginStatusChangedEvent
import com.solrotix.auth.oneid.OneIdAuthProvider
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider

import io.reactivex.disposables.CompositeDisposable

class SentYouAnEmailViewModel(
    private val oneIdRepository: OneIdRepository,
    private val schedulerProvider: SchedulerProvider,
    private val oneIdAuthProvider: OneIdAuthProvider,
    private val analyticsEventTracker: AnalyticsEventTracker
) : ViewModel(), Loggable {

    /**
     * Holds each recovery subscription so that onCleared can cancel it and no callback runs after
     * the ViewModel is gone.
     */
    private val disposable = CompositeDisposable()

    /**
     * Stays unset until the chain finishes; observers get true on completion and false on any
     * error from either step.
     */
    private val _recoverySuccess = MutableLiveData<Boolean>()
    val recoverySuccess: LiveData<Boolean>
        get() = _recoverySuccess

    override fun onCleared() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCleared")
        }
        super.onCleared()
        disposable.dispose()
    }

    /**
     * Each call adds another subscription, so calling it twice listens for the recovery twice.
     */
    fun onViewCreated(email: String) {
        sendRecoveryEmailLink(email)
    }

    private fun sendRecoveryEmailLink(email: String) {
        disposable.add(
            oneIdRepository.listenForMagicEmailRecovery(email)
                .andThen(oneIdAuthProvider.setNewOneIdGuest())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(
                    {
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "successfully received recovery result ")
                        }
                        analyticsEventTracker.trackEvent(AccountLoginStatusChangedEvent)
                        _recoverySuccess.postValue(true)
                    },
                    { error ->
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "error listening for recovery result: $error")
                        }
                        analyticsEventTracker.trackEvent(AccountLoginStatusChangedEvent)
                        _recoverySuccess.postValue(false)
                    }
                )
        )
    }
}
