/*
 * Runs the login screen's logic. A login runs on the io scheduler, then a new OneID guest is set
 * up before the response is delivered on the main thread. The outcome is either posted to state as
 * a LoginUiState or emitted on navFlow as a NavAction. Each login call first clears the shared
 * CompositeDisposable, so only one request's callbacks remain live, and onCleared disposes it for
 * good. Failures are mapped from OneID error codes to translation keys, which are resolved
 * synchronously into the error state.
 */
package com.solrotix.auth.oneid.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountLoginStatusChangedEvent
import com.solrotix.auth.oneid.NavAction
import com.solrotix.auth.oneid.OneIdAuthProvider
import com.solrotix.auth.oneid.R
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.OneIdRepository
import com.solrotix.oneid.data.OneIdErrorCode
import com.solrotix.oneid.data.getErrorCode
import com.solrotix.oneid.error.OneIdGuestException
import com.solrotix.schedulers.SchedulerProvider
import com.solrotix.translations.TranslationsRepository
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class LoginViewModel(
        private val oneIdRepository: OneIdRepository,
        private val translationsRepository: TranslationsRepository,
        private val schedulerProvider: SchedulerProvider,
        private val oneIdAuthProvider: OneIdAuthProvider,
        private val analyticsEventTracker: AnalyticsEventTracker)
    : ViewModel(), Loggable {

    /**
     * Holds the in-flight login subscription. Once disposed in onCleared, any later add is
     * disposed at once.
     */
    private val disposable = CompositeDisposable()
    private val _state = MutableLiveData<LoginUiState>()
    val state: LiveData<LoginUiState> = _state

    /**
     * Built with no replay and no buffer, so an action emitted while nothing collects navFlow is
     * lost. With a collector present, emit suspends until it is delivered.
     */
    private val _navFlow = MutableSharedFlow<NavAction>()

    val navFlow: SharedFlow<NavAction>
        get() = _navFlow

    fun logInUser(email: String, password: String) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Logging in user $email")
        }

        // The loading state is posted before the request starts. Because postValue is used, only
        // the last value posted before the main thread runs reaches observers.
        _state.postValue(loadingState)

        // Disposes any earlier login still running, so a stale response cannot post state over the
        // new one.
        disposable.clear()
        disposable.add(oneIdRepository.login(email, password)
                .flatMap { response ->
                    // after a successful login, set up a new OneID guest before passing the response on
                    oneIdAuthProvider.setNewOneIdGuest()
                            .subscribeOn(schedulerProvider.io())
                            .andThen(Single.just(response))
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe({
                    // The same event is tracked on both success and failure.
                    analyticsEventTracker.trackEvent(AccountLoginStatusChangedEvent)

                    // When legal terms must be accepted, only navigation happens. The state is
                    // left at loading rather than set to loggedInState.
                    if (it.isLegalActionable) {
                        viewModelScope.launch {
                            _navFlow.emit(NavAction.NavigateToAcceptLegalTerms(
                                message = it.disclosureText,
                                disclosureCode = it.disclosureCodes
                            ))
                        }
                    } else {
                        _state.postValue(loggedInState)
                    }
                }, {
                    error("Failed to log in user $email", it)

                    analyticsEventTracker.trackEvent(AccountLoginStatusChangedEvent)

                    // Only OneIdGuestException carries error codes. Any other failure yields a
                    // null code and falls through to ON_DEVICE_ERROR.
                    val error = it as? OneIdGuestException
                    // Keeps the first code that getErrorCode recognises. For example, codes
                    // mapping to [null, RATE_LIMITED] give RATE_LIMITED.
                    val errorCode = error?.errorCodes?.map { getErrorCode(it) }?.firstOrNull { it != null }

                    // A locked account both navigates and posts an error state. Since
                    // ACCOUNT_LOCKED has no case in loginErrorState, that state shows the
                    // on-device message.
                    if (errorCode == OneIdErrorCode.ACCOUNT_LOCKED) {
                        viewModelScope.launch {
                            _navFlow.emit(NavAction.NavigateToHavingTroubleScreen)
                        }
                    }

                    _state.postValue(loginErrorState(errorCode))
                }))
    }

    override fun onCleared() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCleared")
        }

        super.onCleared()

        // Disposing after super.onCleared stops any pending login from posting into a cleared
        // ViewModel.
        disposable.dispose()
    }

    /**
     * Starts at 0, so the first non-empty password posts passwordChangedState. Going from "ab" to
     * "ac" keeps length 2 and posts nothing.
     */
    private var passwordLength = 0
    fun updatePassword(password: String) {
        val newLength = password.length
        if (newLength != passwordLength) {
            _state.postValue(passwordChangedState)
        }

        passwordLength = password.length
    }

    fun onForgotPasswordClicked(email: String) {
        viewModelScope.launch {
            _navFlow.emit(NavAction.NavigateToSentAnEmailScreen(email = email))
        }
    }

    /**
     * Builds the error state: the error background, the translated message in the error colour,
     * and loading switched off.
     */
    private fun loginErrorState(errorCode: OneIdErrorCode?): LoginUiState {
        // Translation key for the error message
        val error = when (errorCode) {
            OneIdErrorCode.INVALID_CREDENTIALS, OneIdErrorCode.MISSING_VALUE -> {
                INCORRECT_PASSWORD_ERROR
            }
            OneIdErrorCode.ACCOUNT_INACTIVE -> {
                INACTIVE_ACCOUNT_ERROR
            }
            OneIdErrorCode.RATE_LIMITED -> {
                RATE_LIMITED_ERROR
            }
            else -> {
                ON_DEVICE_ERROR
            }
        }

        return LoginUiState(
            passwordEntryField = LoginUiState.PasswordEntryFieldUi(
                background = R.drawable.edit_error_background_unfocused
            ),
            passwordHelpUi = LoginUiState.PasswordHelpUi(
                text = translationsRepository.getStringSynchronous(error),
                color = R.color.oneid_auth_error_text_color
            ),
            loading = false
        )
    }

    /**
     * State posted when the password length changes
     */
    private val passwordChangedState by lazy {
        LoginUiState(
                passwordEntryField = LoginUiState.PasswordEntryFieldUi(
                    background = R.drawable.edit_background_selector
                )
        )
    }

    /**
     * State posted while the login request is running
     */
    private val loadingState by lazy {
        // The lazy delegate builds this instance once, and the same instance is reposted for every
        // login.
        LoginUiState(
                loading = true
        )
    }

    /**
     * State posted when a user has logged in successfully
     */
    private val loggedInState by lazy {
        LoginUiState(
                loggedIn = true
        )
    }

    /**
     * Translation keys passed to getStringSynchronous by loginErrorState.
     */
    companion object {
        private const val ON_DEVICE_ERROR = "ott.prepurchaseReg.dualAuth.onDevice.ErrorState"
        private const val INCORRECT_PASSWORD_ERROR = "ott.prepurchaseReg.incorrectPassword.errorNotice"
        private const val INACTIVE_ACCOUNT_ERROR = "ott.prepurchaseReg.inactive.account.password.error"
        private const val RATE_LIMITED_ERROR = "ott.prepurchaseReg.rate.limited.password.error"
    }
}
