/*
 * Declares the hook that injects a PlayerControlsFragment.
 */
package com.solrotix.player.controls;

public interface PlayerControlsFragment_GeneratedInjector {
    void injectPlayerControlsFragment(PlayerControlsFragment PlayerControlsFragment);
}
