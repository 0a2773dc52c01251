package com.solrotix.androidtv.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.solrotix.androidtv.ui.databinding.ContainerButtonBinding
import com.solrotix.androidtv.ui.databinding.FragmentContainerBinding
import com.solrotix.androidtv.ui.databinding.LayoutContainedAlertBinding
import com.solrotix.translations.TranslationsRepository
import javax.inject.Inject

/**
 * Width fractions as bounds: 0.29 to 0.71 keeps the middle 42% of the width.
 */
private const val CONTAINER_SQUEEZE_LEFT_PERCENT = 0.29F

private const val CONTAINER_SQUEEZE_RIGHT_PERCENT = 0.71F

/**
 * Base of the full-screen prompt and sign-in screens: a title, an optional icon, the screen's own
 * content (from [provideLayout]), a column of buttons and an optional footer line with a link.
 * Subclasses say what to show through the open properties; the base lays it out in
 * fragment_container and moves focus to the content or the first button.
 */
abstract class ContainerFragment : Fragment() {

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    /** A button of the screen: its label and what a click does. */
    data class ButtonData(val buttonText: String, val click: () -> Unit)

    /** The footer: an optional line of text and a link button after it. */
    data class FooterData(val footerText: String? = null, val linkText: String, val onClick: () -> Unit)

    abstract val title: String

    /** Shown under the title by the default content; null shows none. */
    open val subtitle: String?
        get() = null

    open val buttons: List<ButtonData>
        get() = emptyList()

    open val footer: FooterData?
        get() = null

    /** Drawn above the title when set; set before onViewCreated to have it shown. */
    open var iconDrawable: Drawable? = null

    /** True: the content gets the first focus; false: the first button does. */
    open var focusOnContent: Boolean = true

    /** True pins the content to the top of its area instead of centring it vertically. */
    open val contentVerticallyAlignTop: Boolean = false

    /** True centres the content horizontally in its area. */
    open val centerContent: Boolean = true

    /** True narrows the content to the middle of the screen (the squeeze guidelines). */
    open val squeezeContent: Boolean = true

    /** True lets the content fill the height of its area (e.g. a scrolling document). */
    open val contentVerticalFill: Boolean = false

    /** True shows the brand logos above the title; read when the view is created. */
    open val displayLogo: Boolean = true

    /** The container's views; only valid between onCreateView and onDestroyView. */
    val parentBinding: FragmentContainerBinding
        get() = checkNotNull(containerBinding) { "ContainerFragment view is not created" }

    /** Shown under the subtitle by the default content; null shows none. */
    open fun getMessage(): String? = null

    /** The translated text for [key]. */
    fun translationFor(key: String): String = translationsRepository.getStringSynchronous(key)

    /**
     * Shows [fragment] in this screen's place, in the same container, on the back stack, so back
     * returns to this screen.
     */
    fun replaceFragment(fragment: Fragment) {
        parentFragmentManager.beginTransaction()
            .replace(id, fragment)
            .addToBackStack(null)
            .commit()
    }

    private var containerBinding: FragmentContainerBinding? = null

    /**
     * The screen's own content, put between the title and the buttons. The default shows the
     * [subtitle] and the message in the contained-alert layout, or nothing without either.
     */
    open fun provideLayout(): View? {
        val subtitleText = subtitle
        val messageText = getMessage()
        if (subtitleText == null && messageText == null) return null
        return LayoutContainedAlertBinding.inflate(LayoutInflater.from(context)).apply {
            subtitleText?.let {
                subtitle.visibility = View.VISIBLE
                subtitle.text = it
            }
            messageText?.let {
                message.visibility = View.VISIBLE
                message.text = it
            }
        }.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentContainerBinding.inflate(inflater, container, false)
        containerBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = containerBinding ?: return

        binding.title.text = title

        val logoVisibility = if (displayLogo) View.VISIBLE else View.GONE
        binding.espnLogo.visibility = logoVisibility
        binding.myDisneyLogo.visibility = logoVisibility
        binding.logoCenterLine.visibility = logoVisibility

        iconDrawable.let { icon ->
            binding.iconOutline.setImageDrawable(icon)
            binding.iconOutline.visibility = if (icon != null) View.VISIBLE else View.GONE
        }

        if (squeezeContent) {
            binding.leftGuideline.setGuidelinePercent(CONTAINER_SQUEEZE_LEFT_PERCENT)
            binding.rightGuideline.setGuidelinePercent(CONTAINER_SQUEEZE_RIGHT_PERCENT)
        }

        binding.layoutContainer.removeAllViews()
        provideLayout()?.let { content ->
            val vertical = if (contentVerticallyAlignTop) Gravity.TOP else Gravity.CENTER_VERTICAL
            val horizontal = if (centerContent) Gravity.CENTER_HORIZONTAL else Gravity.START
            val height = if (contentVerticalFill) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            binding.layoutContainer.addView(
                content,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height,
                    vertical or horizontal
                )
            )
        }

        bindButtons(binding)
        bindFooter(binding)
        requestInitialFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        containerBinding = null
    }

    /** Called when this screen is on top again (e.g. after the screen above it was popped). */
    open fun onFragmentVisible() {
        containerBinding?.let { bindButtons(it) }
        requestInitialFocus()
    }

    /** Shows the loading indicator in place of the buttons, or the buttons again. */
    fun setLoading(loading: Boolean) {
        val binding = containerBinding ?: return
        binding.loadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        binding.buttonContainer.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        if (!loading) {
            requestInitialFocus()
        }
    }

    private fun bindButtons(binding: FragmentContainerBinding) {
        binding.buttonContainer.removeAllViews()
        buttons.forEach { data ->
            val button = ContainerButtonBinding.inflate(layoutInflater, binding.buttonContainer, false).rootView
            button.text = data.buttonText
            button.setOnClickListener { data.click() }
            binding.buttonContainer.addView(button)
        }
    }

    private fun bindFooter(binding: FragmentContainerBinding) {
        val data = footer
        if (data == null) {
            binding.footerContainer.visibility = View.GONE
            return
        }
        binding.footerContainer.visibility = View.VISIBLE
        binding.footerMessage.visibility = if (data.footerText != null) View.VISIBLE else View.GONE
        binding.footerMessage.text = data.footerText
        binding.footerButton.text = data.linkText
        binding.footerButton.setOnClickListener { data.onClick() }
    }

    private fun requestInitialFocus() {
        val binding = containerBinding ?: return
        val firstButton = binding.buttonContainer.getChildAt(0)
        if (focusOnContent && binding.layoutContainer.childCount > 0 &&
            binding.layoutContainer.getChildAt(0).requestFocus()
        ) {
            return
        }
        firstButton?.requestFocus()
    }
}
