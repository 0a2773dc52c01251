/*
 * Binds the view_tooltip layout, a FrameLayout root holding one message text, to typed fields.
 * inflate builds the tree unattached, optionally adds it to the parent, and calls bind. bind casts
 * the root and resolves the message, or throws naming its ID.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.ui.R;

public final class ViewTooltipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as the root, since bind assigns the cast root to it.
   */
  @NonNull
  public final FrameLayout tooltipFrame;

  @NonNull
  public final TextView tooltipMsg;

  private ViewTooltipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout tooltipFrame,
      @NonNull TextView tooltipMsg) {
    this.rootView = rootView;
    this.tooltipFrame = tooltipFrame;
    this.tooltipMsg = tooltipMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred, so the returned view is the tooltip root rather than the parent.
    View root = inflater.inflate(R.layout.view_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTooltipBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view error.
      FrameLayout tooltipFrame = (FrameLayout) rootView;

      id = R.id.tooltip_msg;
      TextView tooltipMsg = ViewBindings.findChildViewById(rootView, id);
      if (tooltipMsg == null) {
        break missingId;
      }

      return new ViewTooltipBinding((FrameLayout) rootView, tooltipFrame, tooltipMsg);
    }
    // tooltip_msg is the only lookup that can break out, so it is the ID named in every such
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
