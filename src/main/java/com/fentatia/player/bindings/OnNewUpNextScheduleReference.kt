/*
 * Exposes onNewUpNextSchedule of a bound receiver as a one-argument function on Schedule; invoke
 * casts the receiver to Bindings and forwards the schedule untouched.
 */
package com.fentatia.player.bindings

import com.fentatia.player.event.Schedule
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnNewUpNextScheduleReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    Bindings::class.java,
    "onNewUpNextSchedule",
    "onNewUpNextSchedule(Lcom/fentatia/player/event/Schedule;)V", 0
), Function1<Schedule, Any?> {
    override fun invoke(schedule: Schedule) = (receiver as Bindings).onNewUpNextSchedule(schedule)
}
