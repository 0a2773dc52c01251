/*
 * Loads a policy's text from the repository on the io scheduler, delivers it on the main thread
 * into one shared LiveData, and disposes every pending load when the ViewModel is cleared.
 */
package com.solrotix.auth.policy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.oneid.data.OneIdPolicy
import com.solrotix.schedulers.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class PolicyViewModel(
    private val oneIdRepository: OneIdRepository,
    private val schedulerProvider: SchedulerProvider,
) : ViewModel(), Loggable {

    private val policyText = MutableLiveData<String>()
    private val disposable = CompositeDisposable()

    override fun onCleared() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCleared")
        }
        super.onCleared()
        // Disposing here stops loads still in flight from posting into policyText after the
        // ViewModel is gone.
        disposable.dispose()
    }

    /**
     * Each call starts a new load and returns the same LiveData, so when two policies are
     * requested, whichever load finishes last overwrites the other's text.
     */
    fun getPolicyTextFor(policy: OneIdPolicy): LiveData<String> {
        disposable.add(
            oneIdRepository
                .getPolicy(policy)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(
                    { policyText.postValue(it) },
                    {
                        error("Failed to get $policy text", it)
                        // Posting null tells observers the load failed and replaces any earlier
                        // text.
                        policyText.postValue(null)
                    },
                ),
        )

        return policyText
    }
}
