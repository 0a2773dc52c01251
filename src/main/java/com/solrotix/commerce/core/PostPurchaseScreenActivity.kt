/*
 * Shows a post-purchase screen built from a PostPurchaseScreen that travels in the launching
 * Intent. buildIntent stores it under a private extra key, and onCreate reads it back. If the
 * screen is disabled, the activity finishes at once. Otherwise onCreate inflates the layout, loads
 * logos with Glide and fills in the text. A promo section is shown only when a promo exists and is
 * enabled. The promo button hands off to the injected CommerceMediator, and the OK button closes
 * the activity.
 */
package com.solrotix.commerce.core

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.solrotix.commerce.core.databinding.ActivityPostPurchaseScreenBinding
import com.solrotix.data.packages.PostPurchaseScreen
import com.solrotix.logging.LogLevel
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PostPurchaseScreenActivity : Hilt_PostPurchaseScreenActivity() {

    /**
     * Set only on the enabled path of onCreate, so any use before inflation or on a disabled
     * screen would throw.
     */
    private lateinit var binding: ActivityPostPurchaseScreenBinding
    /**
     * Assigned in onCreate whenever the extra is present, even for a disabled screen; launchPromo
     * reads it, so it must be set before that handler runs.
     */
    lateinit var postPurchaseScreen: PostPurchaseScreen

    /**
     * Hilt fills this during super.onCreate, so the click handlers can use it.
     */
    @Inject
    lateinit var commerceMediator: CommerceMediator

    fun launchPromo(view: View) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Launch Promo Pressed")
        commerceMediator.startPromoActivity(this, postPurchaseScreen)
    }

    fun ok(view: View) {
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "OK Button Pressed")
        // Waits for any return transition before finishing, unlike a plain finish().
        finishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "onCreate")
        // If the Intent or the extra is missing, the whole block is skipped: no content view is
        // set and the activity stays open with nothing shown.
        intent?.getParcelableExtra<PostPurchaseScreen>(EXTRA_POST_PURCHASE_SCREEN)?.let {
            postPurchaseScreen = it
            if (it.enabled) {
                if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Post Purchase Screen Enabled")

                // Present post purchase screen
                binding = ActivityPostPurchaseScreenBinding.inflate(layoutInflater)
                setContentView(binding.root)

                // Load logo
                Glide
                    .with(this)
                    .load(it.logoUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.logo)

                // Set message
                binding.message.text = it.message

                // Set button text
                binding.continueButton.apply {
                    // The focus listener fires only when focus changes, so the color before the
                    // first change comes from the layout.
                    text = it.buttonText

                    // Set text color for focused/unfocused
                    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                if (hasFocus) R.color.post_purchase_button_focused else R.color.post_purchase_button_unfocused,
                                null
                            )
                        )
                    }
                }

                // Handle promo if exists
                val promo = it.promo
                // A promo that is present but has enabled set to false also takes the else branch,
                // so its container is hidden.
                if (promo != null && promo.enabled) {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Post Purchase Promo Enabled")

                    binding.promoContainer.visibility = View.VISIBLE

                    // Load promo logo
                    Glide
                        .with(this)
                        .load(promo.logoUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.promoLogo)

                    // Set message
                    binding.promoMessage.text = promo.message

                    // Set button text
                    binding.promoButton.apply {
                        text = promo.linkText

                        // Set text underline for focused/unfocused
                        setOnFocusChangeListener { _, hasFocus ->
                            binding.promoButton.paintFlags = if (hasFocus) {
                                // When the button gains focus, OR adds the underline bit and keeps
                                // the other paint flags as they are.
                                binding.promoButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            } else {
                                binding.promoButton.paintFlags xor Paint.UNDERLINE_TEXT_FLAG
                            }
                        }
                    }
                } else {
                    if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Post Purchase Promo Not Enabled")

                    binding.promoContainer.visibility = View.GONE
                }
            } else {
                if (isLoggableBuildType()) println(LogLevel.DEBUG, loggingTag, "Post Purchase Screen Not Enabled")
                // A disabled screen closes without inflating anything, so binding stays
                // uninitialized.
                finish()
            }
        }
    }

    companion object {
        /**
         * Private key, so callers must use buildIntent to get an Intent that onCreate can read.
         */
        private const val EXTRA_POST_PURCHASE_SCREEN = "extra_post_purchase_screen"

        fun buildIntent(context: Context, postPurchaseScreen: PostPurchaseScreen): Intent {
            return Intent(context, PostPurchaseScreenActivity::class.java).apply {
                // Relies on PostPurchaseScreen being Parcelable, which matches getParcelableExtra
                // in onCreate.
                putExtra(EXTRA_POST_PURCHASE_SCREEN, postPurchaseScreen)
            }
        }
    }

}
