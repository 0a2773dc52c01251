// Stand-in for androidx.tv.foundation.PivotOffsets (androidx.tv:tv-foundation, not served here).
// Not the real library: a small working replacement that holds the same two fractions.
package androidx.tv.foundation

/**
 * Where a focused child settles inside a scrolling TV list: its leading edge (plus
 * [childFraction] of its own size) is held at [parentFraction] of the list's size.
 */
class PivotOffsets(
    val parentFraction: Float = 0.3f,
    val childFraction: Float = 0f,
) {
    init {
        require(parentFraction in 0f..1f) { "parentFraction must be between 0 and 1: $parentFraction" }
        require(childFraction in 0f..1f) { "childFraction must be between 0 and 1: $childFraction" }
    }

    override fun equals(other: Any?): Boolean =
        other is PivotOffsets && other.parentFraction == parentFraction && other.childFraction == childFraction

    override fun hashCode(): Int = 31 * parentFraction.hashCode() + childFraction.hashCode()
}
