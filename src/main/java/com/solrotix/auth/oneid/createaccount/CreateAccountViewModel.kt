/*
 * Backs a create-account screen by turning the entered password and the sign-up request into
 * immutable CreateAccountUiState snapshots posted to one LiveData. createAccount posts a loading
 * state, creates the account and then sets a new guest through the auth provider, and finally
 * posts either the account-created state or an error state chosen from the returned error code.
 * updatePassword runs as the password changes and posts a strength bar state, rated as the higher
 * of a pattern score and an entropy score. All subscriptions share one CompositeDisposable that is
 * disposed with the ViewModel.
 */
package com.solrotix.auth.oneid.createaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountLoginStatusChangedEvent
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.auth.oneid.OneIdAuthProvider
import com.solrotix.auth.oneid.R
import com.solrotix.auth.oneid.createaccount.CreateAccountUiState.PasswordEntryFieldUi
import com.solrotix.auth.oneid.createaccount.CreateAccountUiState.PasswordHelpUi
import com.solrotix.auth.oneid.createaccount.CreateAccountUiState.PasswordStrengthBarUi
import com.solrotix.auth.oneid.data.PasswordStrength
import com.solrotix.auth.oneid.data.getPasswordStrengthFor
import com.solrotix.insights.login.OneIdLoginInsights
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
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.ln

class CreateAccountViewModel(
    private val oneIdAuthProvider: OneIdAuthProvider,
    private val oneIdRepository: OneIdRepository,
    private val schedulers: SchedulerProvider,
    private val translationsRepository: TranslationsRepository,
    private val analyticsEventTracker: AnalyticsEventTracker,
    private val oneIdLoginInsights: OneIdLoginInsights
) : ViewModel(), Loggable {

    companion object {
        private const val INVALID_PASSWORD_ERROR = "ott.prepurchaseReg.invalid.password.error"
        private const val ACCOUNT_FOUND_ERROR = "ott.prepurchaseReg.account.found.password.error"
        private const val PASSWORD_ENTRY_ERROR = "ott.prepurchaseReg.passwordentry.error"
        private const val COMMON_PASSWORD_ERROR = "ott.prepurchaseReg.too.common.password.error"
        private const val RATE_LIMITED_PASSWORD_ERROR =
            "ott.prepurchaseReg.rate.limited.password.error"
        private const val CREATE_PASSWORD_SUBTITLE1 = "ott.prepurchaseReg.createPassword.subtitle1"
        private const val ONDEVICE_ERROR = "ott.prepurchaseReg.dualAuth.onDevice.ErrorState"
        private const val PASSWORD_STRENGTH_WEAK = "ott.prepurchaseReg.passwordStrength.weak"
        private const val PASSWORD_STRENGTH_FAIR = "ott.prepurchaseReg.passwordStrength.fair"
        private const val PASSWORD_STRENGTH_GOOD = "ott.prepurchaseReg.passwordStrength.good"
        private const val PASSWORD_STRENGTH_STRONG = "ott.prepurchaseReg.passwordStrength.strong"
        /**
         * Matches any string of 6 to 256 characters.
         */
        private const val passwordLengthRegex = "^.{6,256}\$"
        /**
         * Matches a password made only of digits or only of ASCII letters.
         */
        private const val passwordTooSimpleRegex = "^[0-9]+\$|^[a-zA-Z]+\$"
    }

    /**
     * Holds the createAccount subscription so onCleared can dispose it.
     */
    private val disposable = CompositeDisposable()
    private val _state = MutableLiveData<CreateAccountUiState>()
    val state: LiveData<CreateAccountUiState> = _state

    /**
     * The fixed states are built lazily once and reused; this one reads its help text
     * synchronously from translations on first use.
     */
    private val passwordEmptyState by lazy {
        CreateAccountUiState(
            passwordEntryField = PasswordEntryFieldUi(background = R.drawable.edit_background_selector),
            passwordStrengthBar = PasswordStrengthBarUi(visible = false),
            passwordHelpUi = PasswordHelpUi(
                text = translationsRepository.getStringSynchronous(
                    CREATE_PASSWORD_SUBTITLE1
                ),
                color = R.color.oneid_auth_text_color
            )
        )
    }

    private val loadingState by lazy { CreateAccountUiState(loading = true) }

    private val accountCreatedState by lazy { CreateAccountUiState(accountCreated = true) }

    /**
     * Length seen on the previous updatePassword call, used to skip updates when the length has
     * not changed.
     */
    private var passwordLength = 0

    override fun onCleared() {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "onCleared")
        }
        super.onCleared()
        // Disposing cancels an in-flight createAccount, so its callbacks no longer post states for
        // a cleared ViewModel.
        disposable.dispose()
    }

    fun createAccount(email: String, password: String, marketingOptIn: Boolean) {
        val tag = loggingTag
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, tag, "Logging in user $email")
        }

        analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(OneIdAction.CREATE_ACCOUNT_SUBMIT))

        // Loading is shown before the request starts; the next posted state replaces it on success
        // or failure.
        _state.postValue(loadingState)

        // The guest is set only after account creation completes, and an error from either step
        // reaches the same error callback. The work runs on the io scheduler and the callbacks on
        // the main thread.
        val call = oneIdRepository.createNewAccount(email, password, marketingOptIn)
            .andThen(oneIdAuthProvider.setNewOneIdGuest())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())

        disposable.add(call.subscribe({
            analyticsEventTracker.trackEvent(OneIdAuthAnalyticsActionEventData(OneIdAction.CREATE_ACCOUNT_SUCCESS))
            oneIdLoginInsights.successfulAccountCreation()
            _state.postValue(accountCreatedState)

            // The login status event is tracked on both success and failure.
            analyticsEventTracker.trackEvent(AccountLoginStatusChangedEvent)
        }, {
            error("Failed to log in user $email", it)

            // Takes the first error code that maps to a known OneIdErrorCode; for example, if the
            // first code maps to null and the second to RATE_LIMITED, RATE_LIMITED is used. It is
            // null when the error is not a OneIdGuestException or when no code maps.
            val errorCode =
                (it as? OneIdGuestException)?.errorCodes?.map { code -> getErrorCode(code) }
                    ?.firstOrNull { code -> code != null }
            analyticsEventTracker.trackEvent(AccountLoginStatusChangedEvent)
            analyticsEventTracker.trackEvent(
                OneIdAuthAnalyticsActionEventData(
                    OneIdAction.CREATE_ACCOUNT_ERROR
                )
            )
            oneIdLoginInsights.accountCreationFailure(it.message, errorCode?.value)
            // A null code falls through to the generic on-device error text in oneIdErrorState.
            _state.postValue(oneIdErrorState(errorCode))
        }))
    }

    fun updatePassword(password: String) {
        // Only a change in length posts a new state, so an edit that keeps the length leaves the
        // shown strength as it is.
        if (password.length != passwordLength) {
            _state.postValue(
                if (password.isEmpty()) {
                    // An empty password hides the strength bar and restores the default help text.
                    passwordEmptyState
                } else {
                    val passwordStrength = getPasswordStrength(password)
                    passwordUpdatedState(passwordStrength)
                }
            )
        }

        // Updated on every call, including calls that posted nothing.
        passwordLength = password.length
    }

    /**
     * Shows the error background, hides the strength bar and picks the help text from the error
     * code, in the error color.
     */
    private fun oneIdErrorState(errorCode: OneIdErrorCode?): CreateAccountUiState {
        return CreateAccountUiState(
            passwordEntryField = PasswordEntryFieldUi(background = R.drawable.edit_error_background_unfocused),
            passwordStrengthBar = PasswordStrengthBarUi(visible = false),
            passwordHelpUi = PasswordHelpUi(
                text = translationsRepository.getStringSynchronous(
                    when (errorCode) {
                        // The five password rule codes share one generic invalid-password message.
                        OneIdErrorCode.PASSWORD_MISSING_CHARS, OneIdErrorCode.PASSWORD_SIZE, OneIdErrorCode.PASSWORD_LIKE_EMAIL, OneIdErrorCode.PASSWORD_LIKE_CREDIT_CARD, OneIdErrorCode.PASSWORD_LIKE_PHONE_NUMBER -> INVALID_PASSWORD_ERROR
                        OneIdErrorCode.ACCOUNT_FOUND -> ACCOUNT_FOUND_ERROR
                        OneIdErrorCode.MISSING_VALUE -> PASSWORD_ENTRY_ERROR
                        OneIdErrorCode.PASSWORD_COMMON -> COMMON_PASSWORD_ERROR
                        OneIdErrorCode.RATE_LIMITED -> RATE_LIMITED_PASSWORD_ERROR
                        else -> ONDEVICE_ERROR
                    }
                ),
                color = R.color.oneid_auth_error_text_color
            ),
            loading = false
        )
    }

    /**
     * Shows the strength bar with the text and color of the given strength and keeps the default
     * help text.
     */
    private fun passwordUpdatedState(passwordStrength: PasswordStrength): CreateAccountUiState {
        return CreateAccountUiState(
            passwordEntryField = PasswordEntryFieldUi(background = R.drawable.edit_background_selector),
            passwordStrengthBar = PasswordStrengthBarUi(
                visible = true,
                strengthValue = passwordStrength.value,
                text = when (passwordStrength) {
                    PasswordStrength.WEAK -> translationsRepository.getStringSynchronous(
                        PASSWORD_STRENGTH_WEAK
                    )
                    PasswordStrength.FAIR -> translationsRepository.getStringSynchronous(
                        PASSWORD_STRENGTH_FAIR
                    )
                    PasswordStrength.GOOD -> translationsRepository.getStringSynchronous(
                        PASSWORD_STRENGTH_GOOD
                    )
                    PasswordStrength.STRONG -> translationsRepository.getStringSynchronous(
                        PASSWORD_STRENGTH_STRONG
                    )
                },
                color = when (passwordStrength) {
                    PasswordStrength.WEAK -> R.color.password_strength_weak
                    PasswordStrength.FAIR -> R.color.password_strength_fair
                    PasswordStrength.GOOD -> R.color.password_strength_good
                    PasswordStrength.STRONG -> R.color.password_strength_strong
                }
            ),
            passwordHelpUi = PasswordHelpUi(
                text = translationsRepository.getStringSynchronous(
                    CREATE_PASSWORD_SUBTITLE1
                ),
                color = R.color.oneid_auth_text_color
            )
        )
    }

    /**
     * The password is rated by the stronger of the two scores. If getPasswordStrengthFor gives
     * null for that value, the result is WEAK.
     */
    private fun getPasswordStrength(password: String): PasswordStrength {
        val complexValue = getComplexScore(password)
        val entropyValue = getEntropyScore(password)

        return getPasswordStrengthFor(
            maxOf(
                complexValue,
                entropyValue
            )
        ) ?: PasswordStrength.WEAK
    }

    /**
     * Traced cases: "abc" is too short and only letters, so WEAK; "abc12345" has a valid length
     * and mixed characters, so GOOD; "abcdefgh" has a valid length but only letters, so FAIR. A
     * short mixed password such as "ab1" also falls through to FAIR.
     */
    private fun getComplexScore(password: String): Int {
        return (if (!password.matches(Regex(passwordLengthRegex)) && password.matches(
                Regex(passwordTooSimpleRegex)
            )
        ) {
            PasswordStrength.WEAK
        } else if (password.matches(Regex(passwordLengthRegex)) && !password.matches(
                Regex(
                    passwordTooSimpleRegex
                )
            )
        ) {
            PasswordStrength.GOOD
        } else {
            PasswordStrength.FAIR
        }).value
    }

    /**
     * A password built from few distinct characters scores low even when it is long.
     */
    private fun getEntropyScore(password: String): Int {
        // Shannon entropy per character (in bits), scaled by the password length
        val length = password.length

        val countMap = password.groupingBy { it }.eachCount()
        // Despite its name, this sum is the entropy per character: the sum of -p·log2(p) over the
        // distinct characters, where p is each character's share of the password.
        val prob = countMap.values.sumByDouble {
            val prob = it.toDouble() / length
            -prob * (ln(prob) / ln(2.0))
        }

        // Truncated to whole bits. For example, "aabb" gives 1 bit × 4 = 4 (WEAK), and "abcdefgh"
        // gives 3 bits × 8 = 24 (FAIR).
        val entropy = (prob * length).toInt()

        // 16 distinct characters each used once give 4 × 16 = 64 bits, which is STRONG. An empty
        // password would give 0, but updatePassword never scores one.
        return when (entropy) {
            in 0..14 -> PasswordStrength.WEAK
            in 15..24 -> PasswordStrength.FAIR
            in 25..34 -> PasswordStrength.GOOD
            else -> PasswordStrength.STRONG
        }.value
    }
}
