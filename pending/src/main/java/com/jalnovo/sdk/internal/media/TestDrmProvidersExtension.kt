package com.jalnovo.sdk.internal.media

import com.jalnovo.sdk.media.drm.DrmProvider
import com.jalnovo.sdk.plugin.Extension

/**
 * Test extension holding a fixed set of [DrmProvider]s.
 */
class TestDrmProvidersExtension(private val instance: Array<DrmProvider>) : Extension
