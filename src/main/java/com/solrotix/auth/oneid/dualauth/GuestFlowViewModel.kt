/*
 * Fetches the guest flow for an email from the repository on the io scheduler and exposes the
 * result through LiveData, posting GuestFlow.ERROR when the request fails. Subscriptions are
 * collected in a composite disposable, which is disposed when the view model is cleared.
 */
package com.solrotix.auth.oneid.dualauth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.oneid.data.GuestFlow
import com.solrotix.schedulers.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * View model to retrieve the guest flow
 */
class GuestFlowViewModel(
    private val oneIdRepository: OneIdRepository,
    private val schedulers: SchedulerProvider
) : ViewModel(), Loggable {

    /** mutable live data for guest flow state **/
    private val currentGuestFlow = MutableLiveData<GuestFlow>()
    /**
     * Holds every subscription started by getGuestFlowForEmail, so onCleared can cancel any still
     * running.
     */
    private val disposable = CompositeDisposable()

    /**
     * Subscribes to the single in oneIdRepository.getGuestFlow() for the given email.
     */
    fun getGuestFlowForEmail(email: String) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "getGuestFlowForEmail")
        }

        // Each call adds a new subscription without cancelling earlier ones, so overlapping calls
        // post their results in the order they complete.
        disposable.add(oneIdRepository.getGuestFlow(email)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(
                { flow ->
                    currentGuestFlow.postValue(flow)
                },
                { e ->
                    error("Failed to get guest flow for user $email", e)
                    // Failures become GuestFlow.ERROR, so observers get a value instead of no
                    // update.
                    currentGuestFlow.postValue(GuestFlow.ERROR)
                }
            ))
    }

    override fun onCleared() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCleared")
        }
        super.onCleared()
        disposable.dispose()
    }

    val guestFlow: LiveData<GuestFlow>
        get() = currentGuestFlow
}
