/*
 * Adapts onSkipViewSchedule to a function taking List<SkipViewSchedule>; the descriptor names only
 * java/util/List because the element type is erased on the JVM.
 */
package com.fentatia.player.bindings

import com.fentatia.player.event.SkipViewSchedule
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnSkipViewScheduleReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onSkipViewSchedule",
    "onSkipViewSchedule(Ljava/util/List;)V", 0
), Function1<List<SkipViewSchedule>, Any?> {
    override fun invoke(skipViewSchedule: List<SkipViewSchedule>) = (receiver as Bindings).onSkipViewSchedule(skipViewSchedule)
}
