/*
 * Shows a create-password screen for the email passed in through newInstance, with a show/hide
 * toggle, a marketing opt-in checkbox and two buttons: one opens the policy list and one submits.
 * provideLayout inflates the binding, fills in translated text and wires listeners, and the text
 * watcher sends every password edit to the view model. onViewCreated then sets up D-pad focus
 * links and observes the view model's state. Each new state redraws the strength bar, help message
 * and loading, or finishes the activity once the account exists. binding is set only in
 * provideLayout, so setFocusNavigation, handleNewState and the submit button all need
 * provideLayout to have run first.
 */
package com.solrotix.auth.oneid.createaccount

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.solrotix.androidtv.ui.ContainerFragment
import com.solrotix.auth.oneid.R
import com.solrotix.auth.oneid.databinding.LayoutCreateAccountBinding
import com.solrotix.auth.policy.PolicySelectionFragment
import com.solrotix.oneid.data.OneIdPolicy
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateAccountFragment : Hilt_CreateAccountFragment() {

    override val contentVerticallyAlignTop: Boolean
        get() = true

    /**
     * This is a getter with no backing field, so the translation is looked up again on every
     * access.
     */
    override val title: String
        get() = translationsRepository.getStringSynchronous(TITLE)

    private val viewModel: CreateAccountViewModel by viewModels()
    /**
     * Set in onCreate. Because of orEmpty it is never null after that, even when the argument is
     * absent.
     */
    private lateinit var email: String
    private lateinit var binding: LayoutCreateAccountBinding

    /**
     * Starts false to match the PasswordTransformationMethod set in provideLayout. It is not
     * saved, so a recreated fragment starts with the password hidden again.
     */
    private var passwordVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = arguments?.getString(ARG_EMAIL).orEmpty()
    }

    override fun provideLayout(): View {
        binding = LayoutCreateAccountBinding.inflate(LayoutInflater.from(context)).apply {
            userEmail.apply {
                setText(email)
            }

            with(createPasswordEntry) {
                with(passwordEntryField) {
                    setHint(translationsRepository.getStringSynchronous(FIELD_VALUE))
                    transformationMethod = PasswordTransformationMethod.getInstance()

                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        // Sends the whole current text on every change so the view model can
                        // recompute strength and help state. The submit button reads the field
                        // itself rather than this value.
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            viewModel.updatePassword(s?.toString().orEmpty())
                        }

                        override fun afterTextChanged(s: Editable?) {}
                    })
                }

                visibilityToggle.apply {
                    // This only sets the "hidden" description, and only when focus arrives while
                    // the password is masked. showPassword sets the "shown" description.
                    setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus && !passwordVisible) {
                            contentDescription = translationsRepository.getStringSynchronous(EYEBALL_HIDDEN_VALUE_DESCRIPTION)
                        }
                    }
                    // The flag is flipped first, so showPassword gets the new visibility.
                    setOnClickListener {
                        passwordVisible = !passwordVisible
                        showPassword(passwordVisible)
                    }
                }
            }

            with(createPasswordOptIn) {
                optInCheckbox.apply {
                    // Restyles the whole opt-in row, meaning its root background and message
                    // colour, whenever the checkbox gains or loses focus.
                    setOnFocusChangeListener { _, hasFocus: Boolean ->
                        if (hasFocus) {
                            root.background = getDrawable(R.drawable.opt_in_background_focused)
                            optInMessage.setTextColor(getColor(R.color.marketing_opt_in_text_color_focused))
                        } else {
                            root.background = getDrawable(R.drawable.opt_in_background_unfocused)
                            optInMessage.setTextColor(getColor(R.color.marketing_opt_in_text_color_unfocused))
                        }
                    }
                }
            }

            // This is only the first text shown. handleNewState overwrites it with
            // state.passwordHelpUi?.text, which clears it when the state has no help UI.
            createPasswordHelpMessage.text = translationsRepository.getStringSynchronous(SUBTITLE1)
            createPasswordOptIn.optInMessage.text = translationsRepository.getStringSynchronous(MARKETING_SUBTITLE)
            createPasswordLegalNote.text = translationsRepository.getStringSynchronous(SUBTITLE2)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFocusNavigation()
        // Tied to viewLifecycleOwner, so state is no longer delivered once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { handleNewState(it) }
    }

    private fun handleNewState(state: CreateAccountUiState) {
        // Once the account is created, no other field of this state is applied.
        if (state.accountCreated) {
            onAccountCreated()
            return
        }

        binding.createPasswordEntry.apply {
            // Uses the default selector when the state gives no background override.
            passwordEntryField.background = ResourcesCompat.getDrawable(
                resources,
                state.passwordEntryField?.background ?: R.drawable.edit_background_selector,
                null
            )

            // Shown only when visible is exactly true, so a null bar or null flag hides it.
            passwordStrength.isVisible = state.passwordStrengthBar?.visible == true

            // A null strength, text or colour leaves the view's previous value in place rather
            // than resetting it.
            state.passwordStrengthBar?.strengthValue?.let {
                passwordStrengthBar.setProgress(it.toInt())
            }
            passwordStrengthText.apply {
                state.passwordStrengthBar?.text?.let { text = it }
                state.passwordStrengthBar?.color?.let {
                    setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            it,
                            null
                        )
                    )
                }
            }
        }

        // Replaced on every state. A null passwordHelpUi clears the text and restores the default
        // colour.
        binding.createPasswordHelpMessage.apply {
            text = state.passwordHelpUi?.text
            setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    state.passwordHelpUi?.color ?: R.color.oneid_auth_text_color,
                    null
                )
            )
        }

        // A null loading counts as not loading.
        setLoading(state.loading == true)
    }

    /**
     * A new list is built on each access. The first button opens the policy selection screen with
     * three policies, and the second submits the form.
     */
    override val buttons: List<ContainerFragment.ButtonData> get() {
        return listOf(
            ContainerFragment.ButtonData(
                translationsRepository.getStringSynchronous(BUTTON1)
            ) {
                replaceFragment(
                    PolicySelectionFragment.newInstance(
                        listOf(
                            OneIdPolicy.TERMS_OF_USE,
                            OneIdPolicy.PRIVACY_POLICY,
                            OneIdPolicy.US_STATE_PRIVACY_RIGHTS
                        )
                    )
                )
            },
            ContainerFragment.ButtonData(
                translationsRepository.getStringSynchronous(BUTTON2)
            ) {
                // The password and opt-in values are read from the views at click time.
                viewModel.createAccount(
                    email = email,
                    password = binding.createPasswordEntry.passwordEntryField.text.toString(),
                    marketingOptIn = binding.createPasswordOptIn.optInCheckbox.isChecked
                )
            }
        )
    }

    /**
     * Swaps the icon, the spoken description and the transformation together.
     * HideReturnsTransformationMethod shows the characters, while PasswordTransformationMethod
     * masks them.
     */
    private fun showPassword(visible: Boolean) {
        with(binding.createPasswordEntry) {
            if (visible) {
                visibilityToggle.setImageResource(R.drawable.ic_eye_show_selector)
                visibilityToggle.contentDescription = translationsRepository.getStringSynchronous(EYEBALL_SHOWN_VALUE_DESCRIPTION)
                passwordEntryField.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                visibilityToggle.contentDescription = translationsRepository.getStringSynchronous(EYEBALL_HIDDEN_VALUE_DESCRIPTION)
                visibilityToggle.setImageResource(R.drawable.ic_eye_hide_selector)
                passwordEntryField.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }
    }

    /**
     * Links both the field and the toggle down to the checkbox, and the checkbox up to the field.
     * It also links the checkbox and the first button in the container in both directions. first()
     * throws if the button container has no children, so at least one button must exist when this
     * runs.
     */
    private fun setFocusNavigation() {
        binding.createPasswordEntry.apply {
            passwordEntryField.nextFocusDownId = binding.createPasswordOptIn.optInCheckbox.id
            visibilityToggle.nextFocusDownId = binding.createPasswordOptIn.optInCheckbox.id
        }

        binding.createPasswordOptIn.optInCheckbox.nextFocusUpId = binding.createPasswordEntry.passwordEntryField.id

        parentBinding.buttonContainer.children.first().let {
            binding.createPasswordOptIn.optInCheckbox.nextFocusDownId = it.id
            it.nextFocusUpId = binding.createPasswordOptIn.optInCheckbox.id
        }
    }

    /**
     * Sets result code 200 on the host activity and finishes it, which closes the whole activity,
     * not just this fragment.
     */
    private fun onAccountCreated() {
        requireActivity().apply {
            setResult(200)
            finish()
        }
    }

    /**
     * Resolves the drawable against the current context and needs the fragment to be attached.
     */
    private fun getDrawable(@DrawableRes drawableRes: Int): Drawable? {
        return ContextCompat.getDrawable(requireContext(), drawableRes)
    }

    /**
     * Passes a null theme, so any theme attributes in the colour are not resolved.
     */
    private fun getColor(@ColorRes colorRes: Int): Int {
        return ResourcesCompat.getColor(resources, colorRes, null)
    }

    companion object {
        /**
         * Apart from ARG_EMAIL, which is the bundle key for the email, these are keys passed to
         * translationsRepository.getStringSynchronous.
         */
        private const val ARG_EMAIL = "arg_email"
        private const val BUTTON1 = "ott.prepurchaseReg.createPassword.button1"
        private const val BUTTON2 = "ott.prepurchaseReg.createPassword.button2"
        private const val EYEBALL_HIDDEN_VALUE_DESCRIPTION = "ott.login.eyeball.hidden.description"
        private const val EYEBALL_SHOWN_VALUE_DESCRIPTION = "ott.login.eyeball.shown.description"
        private const val FIELD_VALUE = "ott.prepurchaseReg.createPassword.fieldValue"
        private const val MARKETING_SUBTITLE = "ott.prepurchaseReg.createPassword.marketingSubtitle"
        private const val SUBTITLE1 = "ott.prepurchaseReg.createPassword.subtitle1"
        private const val SUBTITLE2 = "ott.prepurchaseReg.createPassword.subtitle2"
        private const val TITLE = "ott.prepurchaseReg.createPassword.title.Edna"

        /**
         * Stores the email in the arguments, where onCreate reads it back. The arguments survive
         * fragment recreation.
         */
        fun newInstance(email: String) = CreateAccountFragment().apply {
            arguments = bundleOf(ARG_EMAIL to email)
        }
    }
}
