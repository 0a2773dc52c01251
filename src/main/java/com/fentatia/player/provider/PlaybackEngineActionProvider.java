/*
 * Base action provider that keeps its context and an engine set later through setPlaybackEngine;
 * subclasses read both through the protected fields.
 */
package com.fentatia.player.provider;

import android.content.Context;

import androidx.core.view.ActionProvider;

import com.fentatia.player.PlaybackEngine;

/**
 * This ActionProvider is able to get a PlaybackEngine reference
 */

@Deprecated
public abstract class PlaybackEngineActionProvider extends ActionProvider {

    protected PlaybackEngine engine;
    protected Context context;

    public PlaybackEngineActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    public void setPlaybackEngine(PlaybackEngine engine) {
        this.engine = engine;
    }
}
