/*
 * Adapts onVideoFrameProcessingOffset to a function of String?; the nullable averageMsPerFrame,
 * typed java/lang/String in the descriptor, is forwarded as received, including null.
 */
package com.fentatia.player.bindings

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnVideoFrameProcessingOffsetReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onVideoFrameProcessingOffset",
    "onVideoFrameProcessingOffset(Ljava/lang/String;)V", 0
), Function1<String?, Any?> {
    override fun invoke(averageMsPerFrame: String?) = (receiver as Bindings).onVideoFrameProcessingOffset(averageMsPerFrame)
}
