/*
 * Supplies PlayerControlsFragmentBuilder objects for injection. create() hands back one shared
 * factory from a lazily loaded holder class, while get() builds a new builder on every call.
 */
package com.solrotix.player.controls;

import javax.inject.Provider;

public final class PlayerControlsFragmentBuilder_Factory implements Provider<PlayerControlsFragmentBuilder> {
    @Override
    public PlayerControlsFragmentBuilder get() {
        return newInstance();
    }

    public static PlayerControlsFragmentBuilder_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PlayerControlsFragmentBuilder newInstance() {
        return new PlayerControlsFragmentBuilder();
    }

    private static final class InstanceHolder {
        private static final PlayerControlsFragmentBuilder_Factory INSTANCE = new PlayerControlsFragmentBuilder_Factory();
    }
}
