/*
 * Binds the layout_contained_alert layout, a ConstraintLayout root holding a message and a
 * subtitle text, to typed fields. The inflate overloads build the tree unattached, optionally add
 * it to the parent, and then call bind. bind resolves both children or throws, naming the first
 * absent ID.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.ui.R;

public final class LayoutContainedAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView subtitle;

  private LayoutContainedAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.message = message;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContainedAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, so callers add getRoot() to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContainedAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_contained_alert, parent, false);
    if (attachToParent) {
      // An attachToParent of true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContainedAlertBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only once message is found, so a layout missing both views reports message.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new LayoutContainedAlertBinding((ConstraintLayout) rootView, message, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
