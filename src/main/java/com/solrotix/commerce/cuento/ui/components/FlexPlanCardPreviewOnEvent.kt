/*
 * A no-op event handler that ignores any Parcelable passed in.
 */
package com.solrotix.commerce.cuento.ui.components

import android.os.Parcelable

internal object FlexPlanCardPreviewOnEvent : Function1<Parcelable, Unit> {

    override operator fun invoke(parcelable: Parcelable) {}
}
