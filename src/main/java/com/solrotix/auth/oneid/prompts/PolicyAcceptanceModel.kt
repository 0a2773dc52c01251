/*
 * Runs the accept and logout requests for the policy prompt on the io scheduler and reports each
 * outcome as a PolicyAcceptanceState through a LiveData that the fragment observes. Both calls
 * share one CompositeDisposable, so starting either one cancels any request still running.
 * onCleared disposes it when the model is destroyed.
 */
package com.solrotix.auth.oneid.prompts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solrotix.entitlements.EntitlementManager
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.schedulers.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

internal class PolicyAcceptanceModel(
    private val oneIdRepository: OneIdRepository,
    private val schedulerProvider: SchedulerProvider,
    private val entitlementManager: EntitlementManager
) : ViewModel(), Loggable {

    private val _state = MutableLiveData<PolicyAcceptanceState>()
    /**
     * Read-only view of _state; only this class posts values to it.
     */
    val state: LiveData<PolicyAcceptanceState> = _state
    private val disposable = CompositeDisposable()

    fun acceptPolicies(legalAssertions: List<String>) {
        // Only the first state flag is set while the update is in progress
        _state.postValue(PolicyAcceptanceState(true))
        // Clearing first drops any accept or logout request still running, so its result cannot be
        // posted after this request starts.
        disposable.clear()
        disposable.add(oneIdRepository.updateGuest(legalAssertions)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(Action {
                if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Policies $legalAssertions accepted")
                // postValue can be called from any thread. The fragment reacts to updateSuccess by
                // finishing with RESULT_OK.
                _state.postValue(PolicyAcceptanceState(updateSuccess = true))
            }, { throwable ->
                error("Error updating guest policies ", throwable)
                // The failure is logged and also posted, so the observer learns of it.
                _state.postValue(PolicyAcceptanceState(error = throwable))
            })
        )
    }

    fun logout() {
        disposable.clear()
        // Only success changes the state. A failed logout is just logged, so nothing is posted and
        // the prompt stays open.
        disposable.add(entitlementManager.oneIdLogout()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(Action {
                if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "User logged out")
                _state.postValue(PolicyAcceptanceState(loggedOut = true))
            }) { throwable ->
                error("Error logging out user ", throwable)
            }
        )
    }

    override fun onCleared() {
        // dispose cancels the running subscriptions and also disposes anything added to this
        // container later.
        disposable.dispose()
        super.onCleared()
    }
}
