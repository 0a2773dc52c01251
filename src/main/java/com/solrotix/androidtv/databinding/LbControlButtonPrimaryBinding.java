/*
 * Binds the lb_control_button_primary layout, a FrameLayout root holding two image views and a
 * text label. Both inflate overloads finish in bind, which requires button, icon and label in that
 * order. bind returns the binding only when all three are present and otherwise throws on the
 * first missing id.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class LbControlButtonPrimaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Private, so every instance comes from bind with all three children already found.
   */
  private LbControlButtonPrimaryBinding(@NonNull FrameLayout rootView, @NonNull ImageView button,
      @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbControlButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbControlButtonPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below attaches on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.lb_control_button_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbControlButtonPrimaryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // If button is missing, the later icon and label lookups never run, so the message names
      // button alone.
      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups succeed, so a root of another type fails
      // here with a ClassCastException.
      return new LbControlButtonPrimaryBinding((FrameLayout) rootView, button, icon, label);
    }
    // getResourceName converts the id that broke the block into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
