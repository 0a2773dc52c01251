package com.fentatia.player.delegates;

import androidx.lifecycle.LifecycleOwner;

import com.fentatia.player.PlayerView;
import com.fentatia.player.config.PlayerViewParameters;

/**
 * Implement this interface for classes that need to watch the {@link PlayerView} and
 * accordingly update their views.
 */
public interface ControllerDelegate {
    /**
     * Used to register viewmodel and playerview observables.
     */
    default void observe(LifecycleOwner lifecycleOwner, PlayerView playerView,
                         PlayerViewParameters playerParameters) {
        // Optional override
    }

    /**
     * @see android.app.Activity#onBackPressed()
     */
    default void onBackPressed() {
        // Optional override
    }

    /**
     * @see android.app.Activity#onUserLeaveHint()
     */
    default void onUserLeaveHint() {
        // Optional override
    }

    /**
     * Called when the lifecycle resumes.
     */
    default void onLifecycleResume() {
        // Optional override
    }

    /**
     * Called when the lifecycle starts.
     */
    default void onLifecycleStart() {
        // Optional override
    }

    /**
     * Called when the lifecycle pauses.
     */
    default void onLifecyclePause() {
        // Optional override
    }

    /**
     * Called when the lifecycle stops.
     */
    default void onLifecycleStop() {
        // Optional override
    }

    /**
     * Called when the lifecycle is destroyed.
     */
    default void onLifecycleDestroy() {
        // Optional override
    }

    /**
     * @see android.app.Activity#finish()
     */
    default void onActivityFinish() {
        // Optional override
    }

}
