/*
 * Shows the more-content tiles in a Compose view and relays view-model output to the parent
 * fragment as fragment results. Lifecycle callbacks, back presses and tile clicks are forwarded to
 * the view model. Clicks also go to the injected listener with the current definition. While the
 * fragment is at least started, two collectors run: one sends a state-changed result whenever the
 * state has tiles, and the other turns close and error events into results.
 */
package com.solrotix.video.morecontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.solrotix.androidtv.ui.widget.OnRowItemViewClickedListener
import com.solrotix.data.page.model.BaseBucketContent
import com.solrotix.logging.Loggable
import com.solrotix.ui.MoreContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Fragment that handles displaying tiles for more content.
 */
@AndroidEntryPoint
class MoreContentFragment : Hilt_MoreContentFragment(), Loggable {
    // region Setup

    private val viewModel: MoreContentViewModel by viewModels()

    /**
     * Filled by Hilt field injection when the fragment attaches, so it is safe to read from the
     * click handler.
     */
    @Inject
    lateinit var onRowItemViewClickedListener: OnRowItemViewClickedListener

    override val loggingTag: String
        get() = super<Loggable>.loggingTag

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                // Any new state recomposes this content, and the same State object is handed to
                // MoreContent.
                val state = viewModel.state.collectAsState()
                // When canShowContent is false, the row animates out and is no longer composed, so
                // it receives neither key events nor clicks.
                AnimatedVisibility(
                    visible = state.value.canShowContent,
                    content = {
                        MoreContent(
                            modifier = Modifier.onKeyEvent { viewModel.onKeyEvent(it) },
                            state,
                        ) { content, _ ->
                            val activity = requireActivity()
                            // The cast throws if the clicked item is not a BaseBucketContent. The
                            // view model sees the click before the listener acts on it.
                            viewModel.onItemClicked(content as BaseBucketContent)
                            onRowItemViewClickedListener.onItemClicked(activity, content, state.value.definition)
                        }
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFlows()
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, including returns from the background, not just the first one.
        viewModel.onViewStarted()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fires for show and hide fragment transactions, which do not move the lifecycle state.
        viewModel.onFragmentHiddenChanged(hidden)
    }

    fun onBackPressed() {
        // Public so the host can route back presses here, and any resulting close arrives later as
        // an event.
        viewModel.onBackPressed()
    }

    // endregion
    // region Setup Subscriptions

    private fun setupFlows() {
        // Give "MoreContent.ResultStateChanged" to let the parent know that our state changed
        lifecycleScope.launch {
            // Both collectors are cancelled below STARTED and restarted on each start, so the
            // state collector collects the state again after a restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect {
                        // A state with no tiles sends nothing, and every emission that has tiles
                        // sends the result again.
                        if (it.definition.tiles.isNotEmpty()) {
                            setFragmentResult("MoreContent.ResultStateChanged", bundleOf())
                        }
                    }
                }

                launch {
                    viewModel.event.collect { onMoreContentEvent(it) }
                }
            }
        }
    }

    /**
     * Give the close or error result to the parent for the received event
     */
    private fun onMoreContentEvent(event: MoreContentEvent) {
        @Suppress("UNUSED")
        when (event) {
            is MoreContentEvent.CloseMoreContentView -> {
                // Only whether a delay exists reaches the parent, not its length.
                closeMoreContent(event.delayMs)
            }
            MoreContentEvent.ShowError -> {
                setFragmentResult("MoreContent.ResultError", bundleOf())
            }
        }
    }

    private fun closeMoreContent(delayMs: Long? = null) {
        // A delayMs of 500 gives ExtraTimeout true, while the null default gives false.
        setFragmentResult(
            "MoreContent.ResultClose",
            bundleOf(
                // Boolean extra telling whether a delay was given with this request to close more content
                "MoreContent.ExtraTimeout" to (delayMs != null),
            ),
        )
    }

    // endregion
    // region Companion

    companion object {
        fun newInstance(bundle: MoreContentBundle): MoreContentFragment {
            return MoreContentFragment().apply {
                // bundleOf throws IllegalArgumentException if MoreContentBundle is not a type a
                // Bundle can hold.
                arguments = bundleOf(
                    "bundle" to bundle,
                )
            }
        }
    }

    // endregion
}
