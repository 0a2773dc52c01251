/*
 * Plays a three-clip splash video while the startup view model resolves its state, then sends the
 * user to the screen that matches the final state. Each time the activity reaches STARTED, a new
 * ExoPlayer is built, the intro, loop and outro clips are queued, and uiState is collected into
 * startupState. The player listener loops the middle clip while that state is Loading. When the
 * outro ends, the listener picks a navigator call from the latest state and finishes the activity.
 * onStop releases the player, so every later start builds a new one.
 */
package com.solrotix.startup.presentation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.activity.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.solrotix.data.model.page.PageViewModel
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.startup.R
import com.solrotix.startup.StartupNavigator
import com.solrotix.startup.databinding.ActivityStartupBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StartupActivity : Hilt_StartupActivity(), Loggable {
    private val startupViewModel: StartupViewModel by viewModels()
    private val pageViewModel: PageViewModel by viewModels()
    private lateinit var binding: ActivityStartupBinding
    private lateinit var exoPlayer: ExoPlayer

    @Inject
    lateinit var newRelicUtils: NewRelicUtils

    @Inject
    lateinit var navigator: StartupNavigator
    /**
     * Latest state from the collector, read by the player listener. It starts as Loading, so an
     * outro that ends before any emission routes to the error screen.
     */
    private var startupState: StartupUiState = StartupUiState.Loading

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onCreate")
        }
        newRelicUtils.enable(this)

        // This observer only logs page updates in loggable builds and does not affect navigation.
        pageViewModel.pageLiveData.observe(
            this,
        ) {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.DEBUG,
                    loggingTag,
                    "PageViewModel: $it",
                )
            }
        }

        binding = ActivityStartupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // An exception in the collector coroutine is logged and routed to the error screen. The
        // failing coroutine is already ending, so navigation runs in a new launch on
        // lifecycleScope.
        val handler =
            CoroutineExceptionHandler { _, exception ->
                error(this, "Error", exception)
                lifecycleScope.launch {
                    navigator.navigateError()
                }
            }
        lifecycleScope.launch(handler) {
            // This block runs each time the lifecycle reaches STARTED and is cancelled at STOPPED.
            // That pairs with onStop releasing the player, so each pass starts with a new player.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "repeatOnLifecycle")
                }
                initializeExoplayer()
                startAnimation()
                startupViewModel.uiState.collectLatest { state ->
                    startupState = state
                    // The preload happens only for a Success whose deeplink is null or empty.
                    if (state is StartupUiState.Success && state.deeplink.isNullOrEmpty()) {
                        pageViewModel.preloadLandingPage()
                    }

                    // Switching repeat off lets the looping middle clip move on to the outro when
                    // it next ends. For example, Error arriving mid-loop lets the loop finish, the
                    // outro plays, and then the listener navigates to the error screen.
                    if (state != StartupUiState.Loading) {
                        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onStart")
        }
        // Runs on every onStart, so coming back from the background starts startup again.
        startupViewModel.startup()
    }

    override fun onStop() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onStop")
        }
        // A released player cannot be reused, so exoPlayer must be reassigned before it is touched
        // again. The collector block does this on the next STARTED pass.
        exoPlayer.release()
        binding.videoView.visibility = View.GONE
        super.onStop()
    }

    override fun onPause() {
        // Pausing here stops playback earlier than the release in onStop.
        exoPlayer.pause()
        super.onPause()
    }

    private fun initializeExoplayer() {
        exoPlayer =
            ExoPlayer.Builder(this)
                .build()

        binding.videoView.player = exoPlayer

        // The listener reads the exoPlayer field rather than a local value, so it refers to
        // whichever player was assigned last.
        exoPlayer.addListener(
            object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (isLoggableBuildType()) {
                        println(
                            LogLevel.DEBUG,
                            loggingTag,
                            "onPlaybackStateChanged: ${exoPlayer.playbackState}",
                        )
                    }
                    // Navigate once the outro clip has finished playing
                    if (exoPlayer.currentMediaItemIndex == 2 && playbackState == Player.STATE_ENDED) {
                        lifecycleScope.launch {
                            // Loading and Error both lead to the error screen. Each branch calls
                            // finish so the splash is removed from the back stack.
                            when (val state = startupState) {
                                StartupUiState.Loading -> {
                                    navigator.navigateError()
                                    finish()
                                }

                                StartupUiState.Error -> {
                                    navigator.navigateError()
                                    finish()
                                }

                                is StartupUiState.Success -> {
                                    navigator.navigateSuccess(state.deeplink)
                                    finish()
                                }

                                is StartupUiState.ForceUpdate -> {
                                    navigator.navigateForceUpdate(state.startupForceUpdateException)
                                    finish()
                                }
                            }
                        }
                    }
                }

                // Only automatic transitions are checked. REPEAT_MODE_ONE stays set until the
                // collector sees a state other than Loading.
                override fun onMediaItemTransition(
                    mediaItem: MediaItem?,
                    reason: Int,
                ) {
                    // Keep looping the middle clip while startup is still loading
                    if (exoPlayer.currentMediaItemIndex == 1 &&
                        reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO &&
                        startupState is StartupUiState.Loading
                    ) {
                        exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
                    }
                }
            },
        )
    }

    /**
     * Must run after initializeExoplayer. The intro starts playing first, and the loop and outro
     * are appended behind it, giving indices 0, 1 and 2. The listener checks those indices.
     */
    private fun startAnimation() {
        exoPlayer.addMediaItem(
            MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.splash_intro)),
        )
        exoPlayer.prepare()
        exoPlayer.play()

        // Makes the video visible again after onStop hid it.
        binding.videoView.visibility = View.VISIBLE
        exoPlayer.addMediaItem(
            MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.splash_loop)),
        )
        exoPlayer.addMediaItem(
            MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.splash_outro)),
        )

        if (isLoggableBuildType()) {
            println(
                LogLevel.DEBUG,
                loggingTag,
                "Start animation playbackState: ${exoPlayer.playbackState}",
            )
        }
    }
}
