/*
 * Wraps a single page view as a RecyclerView holder for CircularAdapter.
 */
package com.evtetec.ui.widgets.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class PageViewHolder protected constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
