/*
 * Shows two sign-in paths side by side: an email field whose address, once it matches Android's
 * email pattern, is sent to GuestFlowViewModel to pick the next fragment, and a QR and
 * license-plate code panel driven by DualAuthQrFlowViewModel. Both view models are observed from
 * onViewCreated, so results arrive through onFlowReceived and onStateUpdate, which both write to
 * the binding that provideLayout creates. The QR view model is started in onStart only when the
 * license-plate flow is enabled, and its socket listener is cleared in onStop. A QR login finishes
 * the host activity, while a guest flow result or an expired code replaces this fragment.
 */
package com.solrotix.auth.oneid.dualauth

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import com.solrotix.accessibility.AccessibilityUtils
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.oneid.OneIdAction
import com.solrotix.analytics.event.oneid.OneIdAuthAnalyticsActionEventData
import com.solrotix.androidtv.ui.animation.fadeVisible
import com.solrotix.auth.oneid.OneIdAuthProvider
import com.solrotix.auth.oneid.OneIdExternalConfig
import com.solrotix.auth.oneid.OneIdTracker
import com.solrotix.auth.oneid.R
import com.solrotix.auth.oneid.createaccount.CreateAccountFragment
import com.solrotix.auth.oneid.databinding.LayoutDualAuthenticationBinding
import com.solrotix.auth.oneid.dualauth.DualAuthQrDrawableState.QrDrawableError
import com.solrotix.auth.oneid.dualauth.DualAuthQrDrawableState.QrDrawableNone
import com.solrotix.auth.oneid.dualauth.DualAuthQrDrawableState.QrDrawableSuccess
import com.solrotix.auth.oneid.login.LoginFragment
import com.solrotix.auth.oneid.prompts.ContactCsrFragment
import com.solrotix.auth.oneid.prompts.ExpiredCodeFragment
import com.solrotix.auth.oneid.prompts.SentYouAnEmailFragment
import com.solrotix.auth.oneid.prompts.SomethingWentWrongFragment
import com.solrotix.insights.login.OneIdLoginInsights
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.data.GuestFlow
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * This fragment supports on device and license plate login flows
 */
@AndroidEntryPoint
class DualAuthFragment : Hilt_DualAuthFragment(), Loggable {

    /**
     * Both layout flags return false, so the base layout neither centers nor squeezes this
     * screen's content.
     */
    override val centerContent: Boolean
        get() = false
    override val squeezeContent: Boolean
        get() = false

    /**
     * viewModels() scopes both view models to this fragment, so their state outlives a rebuilt
     * view and reaches the new observers set up in onViewCreated.
     */
    private val guestFlowViewModel: GuestFlowViewModel by viewModels()
    private val dualAuthQrFlowViewModel: DualAuthQrFlowViewModel by viewModels()
    /**
     * Last text read from the email input by the click or focus listener, handed to whichever
     * fragment onFlowReceived opens.
     */
    private var accountEmail = ""
    /**
     * Built from Android's WEB_URL pattern and used in provideLayout to find the URL inside the QR
     * subtext so it can be colored.
     */
    private val urlRegex = Regex(Patterns.WEB_URL.pattern())
    /**
     * Counts calls to updateLicensePlateCode, and an announcement happens only once the count is
     * above 1: the first call sees 0, the second sees 1, and the third sees 2 and announces.
     */
    private var updateCodeCount = 0

    @Inject
    lateinit var oneIdLoginInsights: OneIdLoginInsights

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var oneIdAuthProvider: OneIdAuthProvider

    @Inject
    lateinit var oneIdExternalConfig: OneIdExternalConfig

    @Inject
    lateinit var oneIdTracker: OneIdTracker

    @Inject
    lateinit var accessibilityUtils: AccessibilityUtils

    private lateinit var binding: LayoutDualAuthenticationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, not once per view rebuild, so returning from the back
        // stack with only a new view does not track the screen again.
        oneIdTracker.trackDualAuthScreen()
    }

    override fun onStart() {
        super.onStart()
        // Start listening for QR code flow updates
        if (oneIdAuthProvider.licensePlateFlowEnabled()) {
            // Runs on every start, so the QR listener and the loginStarted record repeat each time
            // the fragment comes back to the foreground, matching the clear in onStop.
            dualAuthQrFlowViewModel.start()
            oneIdLoginInsights.loginStarted()
        }
    }

    override fun onStop() {
        // The listener is dropped whenever the fragment stops, so no QR updates arrive while it is
        // hidden, and onStart starts it again.
        dualAuthQrFlowViewModel.clearSocketListener()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to the view lifecycle, so they detach when the view is destroyed
        // and never touch a stale binding.
        guestFlowViewModel.guestFlow.observe(viewLifecycleOwner) { onFlowReceived(it) }
        dualAuthQrFlowViewModel.state.observe(viewLifecycleOwner) { onStateUpdate(it) }
    }

    override val title: String get() = translationsRepository.getStringSynchronous(TITLE)

    override fun provideLayout(): View {
        // Read once per layout build, so a screen reader turned on later does not change
        // focusability until the layout is built again.
        val accessibilityEnabled = AccessibilityUtils.isSpokenAccessibilityEnabled(activity)
        binding = LayoutDualAuthenticationBinding.inflate(LayoutInflater.from(context))
        // Labels and subtitles are joined with no space between them, so the translated left and
        // right labels must carry their own trailing spacing.
        binding.root.contentDescription =
            translationsRepository.getStringSynchronous(ACCESSIBILITY_LEFT) +
            translationsRepository.getStringSynchronous(ONDEVICE_SUBTITLE) +
            ". " +
            translationsRepository.getStringSynchronous(ACCESSIBILITY_RIGHT) +
            translationsRepository.getStringSynchronous(QRCODE_SUBTITLE) +
            "."
        binding.onDeviceAuthTitle.text = translationsRepository.getStringSynchronous(ONDEVICE_SUBTITLE)
        binding.onDeviceAuthSubtitle.text = translationsRepository.getStringSynchronous(ONDEVICE_HEADING)
        binding.onDeviceEmailLabel.text = translationsRepository.getStringSynchronous(ONDEVICE_FIELDHEADER)
        binding.onDeviceButton.text = translationsRepository.getStringSynchronous(CONTINUE_BUTTON)
        binding.onAnotherDeviceAuthTitle.text = translationsRepository.getStringSynchronous(QRCODE_SUBTITLE)
        binding.onAnotherDeviceAuthSubtitle.text = translationsRepository.getStringSynchronous(QRCODE_HEADER)
        binding.onAnotherDeviceEnterCodeTitle.text = translationsRepository.getStringSynchronous(QRCODE_SUBTEXT2)
        binding.dualAuthenticationCenterLabel.text = translationsRepository.getStringSynchronous(OR_LABEL)
        // Only the text is chosen here; onStateUpdate shows or hides this view based on the
        // state's error flag. The dedicated message is used only when both flows are disabled.
        if (!oneIdAuthProvider.licensePlateFlowEnabled() && !oneIdAuthProvider.onDeviceFlowEnabled()) {
            binding.licensePlateError.text = translationsRepository.getStringSynchronous(BOTH_LOGIN_FLOWS_OFF_ERROR)
        } else {
            binding.licensePlateError.text = translationsRepository.getStringSynchronous(QRCODE_ERROR)
        }
        binding.onDeviceEmailInput.hint = translationsRepository.getStringSynchronous(EMAIL_HINT)
        // Each URL found in the QR subtext is wrapped in a font tag with the highlight color as
        // hex, and masking with 0xffffff drops the alpha byte, so 0xFFFFCC00 becomes "ffcc00". If
        // the text has no URL, replace has nothing to substitute and the text passes through
        // unchanged.
        val spannedStr = HtmlCompat.fromHtml(urlRegex.replace(
            translationsRepository.getStringSynchronous(QRCODE_SUBTEXT1),
            "<font color='#${Integer.toHexString(
                ResourcesCompat.getColor(resources, R.color.espn_plus_yellow, null) and 0xffffff
            )}'>${urlRegex.find(translationsRepository.getStringSynchronous(QRCODE_SUBTEXT1))?.value}</font>"
        ), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.onAnotherDeviceVisitEspnSubtitle.setText(spannedStr, TextView.BufferType.SPANNABLE)

        // An invalid address logs, reports INVALID_EMAIL, shows the error and stops. A valid one
        // clears the error, shows loading, reports the continue action with the paywall type and
        // asks the guest flow view model for the flow.
        binding.onDeviceButton.setOnClickListener(View.OnClickListener {
            accountEmail = binding.onDeviceEmailInput.text.toString()
            if (!isValidEmail(accountEmail)) {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Invalid Email Address")
                }
                analyticsEventTracker.trackEvent(
                    OneIdAuthAnalyticsActionEventData(
                        OneIdAction.INVALID_EMAIL
                    )
                )
                showError(translationsRepository.getStringSynchronous(ONDEVICE_INVALIDEMAIL))
                return@OnClickListener
            }
            hideError()
            setLoading(true)
            analyticsEventTracker.trackEvent(
                OneIdAuthAnalyticsActionEventData(
                    OneIdAction.DUAL_AUTH_CONTINUE,
                    oneIdExternalConfig.paywallType
                )
            )
            // Use the guest flow view model to see if user has an account and select the corresponding fragment
            guestFlowViewModel.getGuestFlowForEmail(accountEmail)
            // The button stays disabled until onFlowReceived re-enables it, so repeated presses
            // cannot start another lookup while one is pending.
            binding.onDeviceButton.isEnabled = false
        })

        // Gaining focus always clears the error. Losing focus clears it only for a valid address,
        // so leaving the field empty shows the invalid-email message, because an empty string
        // fails the pattern.
        binding.onDeviceEmailInput.setOnFocusChangeListener { _, hasFocus ->
            accountEmail = binding.onDeviceEmailInput.text.toString()
            if (hasFocus || isValidEmail(accountEmail)) {
                hideError()
                return@setOnFocusChangeListener
            }
            showError(translationsRepository.getStringSynchronous(ONDEVICE_INVALIDEMAIL))
        }
        // One ConstraintSet serves both centering branches below, and each clone reloads it from
        // the root first, so earlier state never leaks into a later apply.
        val constraintSet = ConstraintSet()
        // Makes the root and both containers focusable so focus can land on them and their
        // descriptions are read. Clicking the on-device container moves focus into the email
        // field.
        if (accessibilityEnabled) {
            binding.root.isFocusable = true
            binding.onDeviceContainer.isFocusable = true
            binding.onAnotherDeviceContainer.isFocusable = true
            binding.onDeviceContainer.contentDescription = translationsRepository.getStringSynchronous(ONDEVICE_HEADING) +
                ". " +
                translationsRepository.getStringSynchronous(ONDEVICE_FIELDHEADER)

            binding.onDeviceContainer.setOnClickListener {
                binding.onDeviceEmailInput.requestFocus()
            }
        }
        // Layout by flags: with only on-device enabled, the QR group and divider are hidden and
        // the on-device container is centered; with only license-plate enabled, the block below
        // hides the on-device group and centers the QR container; with both enabled, both groups
        // show; with both disabled, the QR container is centered with the both-off error text.
        if (!oneIdAuthProvider.licensePlateFlowEnabled() && oneIdAuthProvider.onDeviceFlowEnabled()) {
            //Only show on device flow with centered view
            binding.dividerGroup.visibility = View.GONE
            // Constraining both sides of the container to the two guidelines makes
            // ConstraintLayout center it in the space between them.
            val setConfig: (Int) -> Unit = { containerId ->
                /* center the container between the 25% and 75% vertical guidelines
                 * of the shared root constraint layout
                */
                constraintSet.clone(binding.root)
                constraintSet.connect(containerId, ConstraintSet.START, binding.guideline25Vertical.id, ConstraintSet.START)
                constraintSet.connect(containerId, ConstraintSet.END, binding.guideline75Vertical.id, ConstraintSet.START)
                // applying constraints to root layout
                constraintSet.applyTo(binding.root)
            }
            setConfig(binding.onDeviceContainer.id)
            // Hidden after the constraints are applied; the group's visibility is not part of the
            // ConstraintSet applied just above.
            binding.anotherDeviceGroup.visibility = View.GONE
        } else {
            binding.anotherDeviceGroup.visibility = View.VISIBLE
        }
        if (oneIdAuthProvider.onDeviceFlowEnabled()) {
            binding.onDeviceGroup.visibility = View.VISIBLE
        } else {
            binding.dividerGroup.visibility = View.GONE
            // Same centering as above, applied to the QR container when the on-device flow is
            // disabled.
            val setConfig: (Int) -> Unit = { containerId ->
                /* center the container between the 25% and 75% vertical guidelines
                 * of the shared root constraint layout
                */
                constraintSet.clone(binding.root)
                constraintSet.connect(containerId, ConstraintSet.START, binding.guideline25Vertical.id, ConstraintSet.START)
                constraintSet.connect(containerId, ConstraintSet.END, binding.guideline75Vertical.id, ConstraintSet.START)
                // applying constraints to root layout
                constraintSet.applyTo(binding.root)
            }
            setConfig(binding.onAnotherDeviceContainer.id)
            binding.onDeviceGroup.visibility = View.GONE
        }
        return binding.root
    }

    /**
     * Shows the message, sends it to accessibilityUtils with 1500L so screen-reader users hear it,
     * and swaps the field background to the error drawable that hideError later replaces.
     */
    private fun showError(error: String) {
        binding.onDeviceEmailError.visibility = View.VISIBLE
        binding.onDeviceEmailError.text = error
        accessibilityUtils.announceText(context, error, 1500L)
        binding.onDeviceEmailInput.background =
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.edit_error_background_unfocused, null
            )
    }

    private fun hideError() {
        binding.onDeviceEmailError.visibility = View.GONE
        // A color resource loaded through getDrawable gives a plain color background, undoing the
        // error background from showError.
        binding.onDeviceEmailInput.background = ResourcesCompat.getDrawable(
            resources, R.color.dual_authentication_blurred_background, null
        )
    }

    /**
     * Finishes the whole host activity with result 201, ending the sign-in screen rather than just
     * this fragment.
     */
    private fun onLoggedIn() {
        requireActivity().setResult(201)
        requireActivity().finish()
    }

    /**
     * Re-enables the button disabled by the click handler, records the flow name, then opens the
     * fragment for that flow, passing accountEmail to the three email-based screens.
     */
    private fun onFlowReceived(flow: GuestFlow) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Received guest flow $flow")
        }
        binding.onDeviceButton.isEnabled = true
        oneIdLoginInsights.flowReceived(flow.name)
        when (flow) {
            GuestFlow.REGISTRATION -> {
                oneIdTracker.trackOneIdPage("OneID Create Account")
                replaceFragment(CreateAccountFragment.newInstance(accountEmail))
            }
            GuestFlow.LOGIN -> {
                oneIdTracker.trackOneIdPage("OneID Login Screen")
                replaceFragment(LoginFragment.newInstance(accountEmail))
            }
            GuestFlow.RECOVERY -> {
                oneIdTracker.trackOneIdPage("Email Sent Magic Link")
                replaceFragment(SentYouAnEmailFragment.newInstance(accountEmail))
            }
            // CONTACT_CSR and ERROR both record a login failure. Only ERROR also turns loading off
            // before the replacement.
            GuestFlow.CONTACT_CSR -> {
                oneIdTracker.trackOneIdPage("Error - Unable to Access Your Account")
                oneIdLoginInsights.loginFailure()
                replaceFragment(ContactCsrFragment())
            }
            GuestFlow.ERROR -> {
                analyticsEventTracker.trackEvent(
                    OneIdAuthAnalyticsActionEventData(
                        OneIdAction.SOMETHING_WENT_WRONG
                    )
                )
                oneIdLoginInsights.loginFailure()
                setLoading(false)
                replaceFragment(SomethingWentWrongFragment())
            }
        }
    }

    /**
     * Each emission repaints the whole QR panel: error banner, QR image, spinner and code text,
     * then acts on the login and expiry flags. An emission with the error flag set records a login
     * failure each time.
     */
    private fun onStateUpdate(dualAuthQrUiState: DualAuthQrUiState) {
        if (dualAuthQrUiState.error) {
            binding.licensePlateError.visibility = View.VISIBLE
            oneIdLoginInsights.loginFailure()
        } else {
            binding.licensePlateError.visibility = View.GONE
        }
        when (dualAuthQrUiState.qrDrawableState) {
            // GONE collapses the image's space on error, while None below uses INVISIBLE so the
            // space stays reserved while the code is pending.
            QrDrawableError -> {
                binding.qrImage.visibility = View.GONE
                binding.onAnotherDeviceAuthSubtitle.text =
                    translationsRepository.getStringSynchronous(QRCODEONLY_ERROR)
            }
            QrDrawableNone -> {
                binding.qrImage.visibility = View.INVISIBLE
                binding.onAnotherDeviceAuthSubtitle.text = translationsRepository.getStringSynchronous(QRCODE_HEADER)
            }
            is QrDrawableSuccess -> {
                binding.onAnotherDeviceAuthSubtitle.text = translationsRepository.getStringSynchronous(QRCODE_HEADER)
                binding.qrImage.setImageDrawable(
                    (dualAuthQrUiState.qrDrawableState as QrDrawableSuccess).qrDrawable
                )
                // The subtitle is reset to the header because an earlier error state may have
                // replaced it.
                binding.qrImage.fadeVisible(false)
            }
        }

        if (dualAuthQrUiState.loading) {
            binding.licensePlateLoading.visibility = View.VISIBLE
        } else {
            binding.licensePlateLoading.visibility = View.GONE
        }

        // Called on every emission that carries a code, changed or not, which is what advances
        // updateCodeCount.
        if (dualAuthQrUiState.licensePlateCode.isNotEmpty()) {
            updateLicensePlateCode(dualAuthQrUiState.licensePlateCode)
        } else {
            // Hide the license plate related items, since no code is available anyway
            binding.onAnotherDeviceVisitEspnSubtitle.visibility = View.INVISIBLE
            binding.onAnotherDeviceEnterCodeTitle.visibility = View.INVISIBLE
        }
        // The activity is told to finish first, and the login is then acknowledged back to the
        // view model.
        if (dualAuthQrUiState.loggedIn) {
            onLoggedIn()
            dualAuthQrFlowViewModel.acknowledgeLogin()
        }
        // The expiry is acknowledged first, the keyboard is hidden in case the email field holds
        // focus, and then the expired-code prompt replaces this fragment.
        if (dualAuthQrUiState.expired) {
            dualAuthQrFlowViewModel.acknowledgeExpired()
            activity?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }
                ?.hideSoftInputFromWindow(view?.windowToken, 0)
            oneIdTracker.trackOneIdPage("Expired Activation Code")
            replaceFragment(ExpiredCodeFragment())
        }
    }

    /**
     * Spaces out the code's characters so they are read one by one: code "AB12" becomes the
     * subtext followed by "A B 1 2". The container description instead ends with the unspaced
     * code.
     */
    private fun updateLicensePlateCode(newCode: String) {
        val enterCodeString = "${translationsRepository.getStringSynchronous(QRCODE_SUBTEXT2)} ${
            newCode.toList().joinToString(" ")
        }"
        binding.onAnotherDeviceContainer.contentDescription = translationsRepository.getStringSynchronous(QRCODE_HEADER) +
            ". " +
            translationsRepository.getStringSynchronous(QR_CODE_DESCRIPTION) +
            ". " +
            translationsRepository.getStringSynchronous(QRCODE_SUBTEXT1) +
            ". " +
            translationsRepository.getStringSynchronous(QRCODE_SUBTEXT2) +
            ". " +
            newCode
        // Rewrites and fades in only when the built text differs from what is shown, so repeated
        // emissions of the same code do not restart the animation.
        if (enterCodeString != binding.onAnotherDeviceEnterCodeTitle.text) {
            binding.onAnotherDeviceEnterCodeTitle.text = enterCodeString
            binding.onAnotherDeviceVisitEspnSubtitle.fadeVisible(false)
            binding.onAnotherDeviceEnterCodeTitle.fadeVisible(false)
        }
        // From the third call on, the subtext and the spaced code are joined, announced and set as
        // the QR image's description. The literal key here is the same string as QRCODE_SUBTEXT1.
        if (updateCodeCount > 1) {
            val splicedString = "${
                translationsRepository.getStringSynchronous(
                    "ott.prepurchaseReg.qrcode.subtext1"
                )} , $enterCodeString"
            accessibilityUtils.announceText(context, splicedString)
            binding.qrImage.contentDescription = splicedString
        }
        updateCodeCount++
    }

    /**
     * Uses Android's EMAIL_ADDRESS pattern against the whole string, so empty input and
     * surrounding spaces fail.
     */
    private fun isValidEmail(accountEmail: String) = android.util.Patterns.EMAIL_ADDRESS.matcher(accountEmail).matches()

    /**
     * Keys are resolved synchronously through translationsRepository each time the text is built.
     * Renaming one changes which translated string appears on screen.
     */
    companion object {

        // Translation keys
        private const val ACCESSIBILITY_LEFT = "ott.accessibility.left"
        private const val ACCESSIBILITY_RIGHT = "ott.accessibility.right"
        private const val BOTH_LOGIN_FLOWS_OFF_ERROR = "ott.prepurchaseReg.dualAuth.both.toggles.off.error"
        private const val CONTINUE_BUTTON = "ott.continue.button"
        private const val EMAIL_HINT = "prepurchaseReg.dualAuth.onDevice.fieldValue"
        private const val ONDEVICE_FIELDHEADER = "prepurchaseReg.dualAuth.onDevice.fieldHeader"
        private const val ONDEVICE_HEADING = "prepurchaseReg.dualAuth.onDevice.heading"
        private const val ONDEVICE_INVALIDEMAIL = "prepurchaseReg.dualAuth.onDevice.InvalidEmail"
        private const val ONDEVICE_SUBTITLE = "prepurchaseReg.dualAuth.onDevice.subtitle"
        private const val OR_LABEL = "prepurchaseReg.dualAuth.or.label"
        private const val QRCODEONLY_ERROR = "ott.prepurchaseReg.dualAuth.qrcodeonly.error"
        private const val QRCODE_ERROR = "ott.prepurchaseReg.dualAuth.qrcode.error"
        private const val QRCODE_HEADER = "ott.prepurchaseReg.qrcode.header"
        private const val QRCODE_SUBTEXT1 = "ott.prepurchaseReg.qrcode.subtext1"
        private const val QRCODE_SUBTEXT2 = "ott.prepurchaseReg.qrcode.subtext2"
        private const val QRCODE_SUBTITLE = "ott.prepurchaseReg.qrcode.subtitle"
        private const val QR_CODE_DESCRIPTION = "ott.dual.authentication.qr.code.description"
        private const val TITLE = "prepurchaseReg.dualAuth.Title.Edna"
    }
}
