/*
 * Binds the lb_control_button_secondary layout, a FrameLayout root holding two image views, button
 * and icon. The two inflate overloads end in bind, which looks them up by id in that order. bind
 * builds the binding only when both are found and otherwise throws, naming the one that is
 * missing.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class LbControlButtonSecondaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final ImageView icon;

  private LbControlButtonSecondaryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView button, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbControlButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbControlButtonSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attaching left to addView below; a
    // true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.lb_control_button_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbControlButtonSecondaryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Unlike the primary variant, no label is looked up, so a layout that also has one still
      // binds.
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

      // The root is cast to FrameLayout only after both lookups succeed, so a root of another type
      // fails here with a ClassCastException.
      return new LbControlButtonSecondaryBinding((FrameLayout) rootView, button, icon);
    }
    // id holds the failed lookup's id, which getResourceName renders by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
