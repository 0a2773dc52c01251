/*
 * Shows a user-education screen. Its title, description and button text come from a config chosen
 * by the authentication type in the fragment arguments. onCreateView reads that type, builds the
 * config through the translations repository, binds the three texts and wires the button. Pressing
 * the button finishes the host activity, and first starts the OneID login flow when the type is
 * ANONYMOUS.
 */
package com.solrotix.androidtv.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.solrotix.androidtv.databinding.FragmentUserEducationBinding
import com.solrotix.androidtv.model.getUserEducationConfig
import com.solrotix.androidtv.utils.AuthenticationType
import com.solrotix.auth.oneid.LoginSource
import com.solrotix.auth.oneid.OneIdAuthInteractor
import com.solrotix.translations.TranslationsRepository

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
internal class UserEducationFragment : Hilt_UserEducationFragment() {

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    /**
     * Covers the deprecated single-argument getSerializable.
     */
    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentUserEducationBinding.inflate(inflater, container, false)
        // UserEducationActivity sets these arguments; the non-null cast throws if the arguments or
        // the entry are absent.
        val authenticationType = arguments?.getSerializable(EXTRA_AUTH_STATUS) as AuthenticationType

        val config = getUserEducationConfig(translationsRepository, authenticationType)
        binding.userEducationTitle.setText(config.headerText)
        binding.userEducationDescription.setText(config.descriptionText)
        binding.userEducationOkButton.setText(config.buttonText)

        binding.userEducationOkButton.setOnClickListener {
            // Login starts from the host before it finishes, so only anonymous users go on to sign
            // in.
            if (authenticationType == AuthenticationType.ANONYMOUS) {
                requireActivity().startActivity(
                    OneIdAuthInteractor.buildIntent(
                        requireContext(),
                        loginSource = LoginSource.UserEducation
                    )
                )
            }
            // Runs for every authentication type, so the screen always closes after the button is
            // pressed.
            requireActivity().finish()
        }

        return binding.root
    }
}
