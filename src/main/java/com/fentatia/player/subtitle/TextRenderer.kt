package com.fentatia.player.subtitle

import com.fentatia.player.stream.config.StreamConfig

/**
 * The caption renderer the stream configuration asks for; an absent or unknown name gives the
 * default canvas renderer.
 */
fun textRenderer(streamConfig: StreamConfig): TextRendererType =
    TextRendererType.getOrDefault(streamConfig.textRendererType)
