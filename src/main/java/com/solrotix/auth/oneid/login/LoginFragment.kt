/*
 * Drives the password step of a login flow for the email passed in its arguments. It forwards
 * typed text, the continue button and the forgot-password link to LoginViewModel, then renders the
 * view model's state and navigation events. `binding` is only assigned in provideLayout, so every
 * method that touches views depends on provideLayout having run first. onViewCreated starts two
 * feeds: a LiveData of LoginUiState handled by handleNewState, and a navigation flow handled by
 * handleNavAction. A successful login finishes the host activity with result 201; other outcomes
 * replace this screen with a prompt fragment.
 */
package com.solrotix.auth.oneid.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.androidtv.ui.ContainerFragment
import com.solrotix.auth.oneid.NavAction
import com.solrotix.auth.oneid.OneIdTracker
import com.solrotix.auth.oneid.R
import com.solrotix.auth.oneid.databinding.LayoutLoginBinding
import com.solrotix.auth.oneid.prompts.HavingTroubleFragment
import com.solrotix.auth.oneid.prompts.PolicyAcceptanceFragment
import com.solrotix.auth.oneid.prompts.SentYouAnEmailFragment
import com.solrotix.insights.login.OneIdLoginInsights
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the email, and onCreate, which reads it
         * back.
         */
        private const val ARG_EMAIL = "ARG_EMAIL"
        /**
         * Translation keys resolved at runtime through
         * translationsRepository.getStringSynchronous, not resource IDs.
         */
        private const val TITLE = "ott.prepurchaseReg.enterPassword.title"
        private const val SUB_TITLE = "ott.prepurchaseReg.enterPassword.subTitle"
        private const val FIELD_VALUE = "ott.prepurchaseReg.enterPassword.fieldValue"
        private const val FIELD_VALUE_DESCRIPTION = "ott.prepurchaseReg.enterPassword.fieldValue.description"
        private const val BUTTON1 = "ott.prepurchaseReg.enterPassword.button1"
        private const val BUTTON2 = "ott.prepurchaseReg.enterPassword.button2"
        private const val EYEBALL_HIDDEN_VALUE_DESCRIPTION = "ott.login.eyeball.hidden.description"
        private const val EYEBALL_SHOWN_VALUE_DESCRIPTION = "ott.login.eyeball.shown.description"

        /**
         * Keeps the email in the fragment arguments rather than a field, so it is restored when
         * the framework recreates the fragment.
         */
        fun newInstance(email: String): LoginFragment {
            return LoginFragment().apply {
                arguments = bundleOf(ARG_EMAIL to email)
            }
        }
    }

    /**
     * A getter, so the translation is looked up again on every read instead of being cached.
     */
    override val title: String get() = translationsRepository.getStringSynchronous(TITLE)

    @Inject lateinit var analyticsEventTracker: AnalyticsEventTracker
    @Inject lateinit var oneIdTracker: OneIdTracker
    @Inject lateinit var oneIdLoginInsights: OneIdLoginInsights

    override val contentVerticallyAlignTop: Boolean = true

    private val viewModel: LoginViewModel by viewModels()
    private lateinit var binding: LayoutLoginBinding

    private lateinit var email: String
    /**
     * True while the password shows as plain text. It starts false to match the
     * PasswordTransformationMethod set in provideLayout and is flipped only by the toggle's click
     * listener.
     */
    private var passwordVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument becomes an empty string, so `email` is always initialised before
        // provideLayout binds it.
        email = arguments?.getString(ARG_EMAIL).orEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loginPasswordEntry.passwordEntryField.requestFocus()
        setupFlows()

        // Observed with viewLifecycleOwner, so state updates stop reaching the binding once the
        // view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::handleNewState)
    }

    override fun provideLayout(): View {
        // Inflated without a parent; the returned root is attached by the caller of provideLayout.
        binding = LayoutLoginBinding.inflate(LayoutInflater.from(context))

        binding.userEmail.text = email
        binding
            .loginSubtitle
            .text = translationsRepository.getStringSynchronous(SUB_TITLE)

        binding.loginPasswordEntry.passwordEntryField.apply {
            hint = translationsRepository.getStringSynchronous(FIELD_VALUE)
            contentDescription = translationsRepository.getStringSynchronous(FIELD_VALUE_DESCRIPTION)
            // The field starts masked, in step with passwordVisible being false.
            transformationMethod = PasswordTransformationMethod.getInstance()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Each change pushes the whole current text, not the delta, and a null
                    // sequence becomes "".
                    viewModel.updatePassword(s?.toString().orEmpty())
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })
        }
        // Gaining focus while hidden resets the description to the hidden wording. While the
        // password is shown, the description set by showPassword stays.
        binding.loginPasswordEntry.visibilityToggle.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !passwordVisible) {
                binding.loginPasswordEntry.visibilityToggle.contentDescription =
                    translationsRepository.getStringSynchronous(
                        EYEBALL_HIDDEN_VALUE_DESCRIPTION
                    )
            }
        }
        binding.loginPasswordEntry.visibilityToggle.setOnClickListener {
            // The flag is toggled before showPassword so the views always reflect the new value.
            passwordVisible = !passwordVisible
            showPassword(passwordVisible)
        }
        return binding.root
    }

    /**
     * Rebuilt on each read. The handler shows loading before the request and reads the password
     * from the field itself rather than from the value pushed to updatePassword.
     */
    override val buttons: List<ContainerFragment.ButtonData> get() {
        return listOf(
            ContainerFragment.ButtonData(translationsRepository.getStringSynchronous(BUTTON1)) {
                setLoading(true)
                val inputPassword = binding.loginPasswordEntry.passwordEntryField.text.toString()
                analyticsEventTracker.trackEvent(
                    OneIdAuthAnalyticsActionEventData(
                        OneIdAction.PASSWORD_AUTH_CONTINUE
                    )
                )
                viewModel.logInUser(email, inputPassword)
            }
        )
    }

    /**
     * The forgot-password link logs analytics and insights first, then hands the email to the view
     * model, which drives any navigation through navFlow.
     */
    override val footer: ContainerFragment.FooterData get() = ContainerFragment.FooterData(
        linkText = translationsRepository.getStringSynchronous(BUTTON2)
    ) {
        analyticsEventTracker.trackEvent(
            OneIdAuthAnalyticsActionEventData(
                OneIdAction.FORGOT_PASSWORD
            )
        )
        oneIdLoginInsights.forgottenPassword()
        viewModel.onForgotPasswordClicked(email)
    }

    private fun setupFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on STARTED,
            // so navigation is never performed while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel
                    .navFlow
                    .collect { navAction -> handleNavAction(navAction) }
            }
        }
    }

    @VisibleForTesting
    internal fun handleNavAction(navAction: NavAction) {
        when (navAction) {
            NavAction.NavigateToHavingTroubleScreen -> {
                showHavingTroubleFragment()
            }

            is NavAction.NavigateToSentAnEmailScreen -> {
                showSentYouAnEmailFragment()
            }

            is NavAction.NavigateToAcceptLegalTerms -> {
                showAcceptLegalTermsFragment(navAction.message, navAction.disclosureCode)
            }

            else -> Unit
        }
    }

    /**
     * The page is tracked before the replacement, so it is recorded even if the transaction is
     * delayed.
     */
    private fun showAcceptLegalTermsFragment(message: String, disclosureCode: List<String>) {
        oneIdTracker.trackOneIdPage("Dual Authentication - Accept Legal Terms")
        replaceFragment(
            PolicyAcceptanceFragment.newInstance(message, disclosureCode)
        )
    }

    private fun showHavingTroubleFragment() {
        oneIdTracker.trackOneIdPage("Dual Authentication - Locked")
        replaceFragment(HavingTroubleFragment.newInstance(email))
    }

    private fun showSentYouAnEmailFragment() {
        oneIdTracker.trackOneIdPage("Email Sent Magic Link")
        replaceFragment(SentYouAnEmailFragment.newInstance(email))
    }

    /**
     * A logged-in state ends the screen at once and skips every other field of that state.
     */
    private fun handleNewState(state: LoginUiState) {
        if (state.loggedIn) {
            onLoggedIn()
            return
        }

        // A null passwordEntryField, or one without a background, falls back to the default
        // selector drawable.
        binding.loginPasswordEntry.passwordEntryField.background = ResourcesCompat.getDrawable(
            resources,
            state.passwordEntryField?.background ?: R.drawable.edit_background_selector,
            null
        )

        val textView = binding.loginPasswordErrorMessage
        // Any non-null help text counts as a login error: it is logged to analytics and insights
        // and shown, so each such state emission records another failure.
        if (state.passwordHelpUi?.text != null) {
            analyticsEventTracker.trackEvent(
                OneIdAuthAnalyticsActionEventData(
                    OneIdAction.PASSWORD_LOGIN_ERROR
                )
            )
            oneIdLoginInsights.loginFailure()
            textView.text = state.passwordHelpUi.text
            textView.visibility = View.VISIBLE
            // The message is made focusable only when spoken accessibility is on; otherwise the
            // following requestFocus has no effect and focus stays where it was.
            textView.isFocusable = AccessibilityUtils.isSpokenAccessibilityEnabled(textView.context)
            textView.requestFocus()
        } else {
            // With no help text the message is removed from layout, not just hidden.
            binding.loginPasswordErrorMessage.visibility = View.GONE
        }

        // The colour is applied even when the message is gone, so it is already set when a later
        // error shows it.
        state.passwordHelpUi?.color?.let { textView.setTextColor(ResourcesCompat.getColor(textView.resources, it, null)) }

        // A null loading flag counts as false and clears the loading indicator.
        setLoading(state.loading == true)
    }

    /**
     * Sets the toggle icon, its spoken description and the field's masking together, so all three
     * always describe the same state.
     */
    private fun showPassword(requestShow: Boolean) {
        val loginPwViews = binding.loginPasswordEntry
        if (requestShow) {
            loginPwViews.visibilityToggle.contentDescription = translationsRepository.getStringSynchronous(
                EYEBALL_SHOWN_VALUE_DESCRIPTION
            )
            loginPwViews.visibilityToggle.setImageResource(R.drawable.ic_eye_show_selector)
            // HideReturnsTransformationMethod shows the characters as typed instead of masking
            // them.
            loginPwViews.passwordEntryField.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            loginPwViews.visibilityToggle.contentDescription = translationsRepository.getStringSynchronous(
                EYEBALL_HIDDEN_VALUE_DESCRIPTION
            )
            loginPwViews.visibilityToggle.setImageResource(R.drawable.ic_eye_hide_selector)
            // Masking is restored with the same shared instance that provideLayout used.
            loginPwViews.passwordEntryField.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    private fun onLoggedIn() {
        val activityParent = requireActivity()
        analyticsEventTracker.trackEvent(
            OneIdAuthAnalyticsActionEventData(
                OneIdAction.PASSWORD_LOGIN_SUCCESS
            )
        )
        // Result code reported to the calling activity on successful login
        activityParent.setResult(201)
        // finish follows setResult so the calling activity receives 201.
        activityParent.finish()
    }
}
