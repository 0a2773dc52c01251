/*
 * Holds typed references to the views of the opt-in checkbox layout, so callers reach the checkbox
 * and its message without repeated lookups. Both inflate overloads end in bind, which finds each
 * child by id. It returns a binding only when every child is found; otherwise it throws, naming
 * the first missing id. getRoot returns the layout's root container.
 */
package com.solrotix.auth.oneid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.auth.oneid.R;

public final class ViewOptInCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox optInCheckbox;

  @NonNull
  public final TextView optInMessage;

  private ViewOptInCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox optInCheckbox, @NonNull TextView optInMessage) {
    this.rootView = rootView;
    this.optInCheckbox = optInCheckbox;
    this.optInMessage = optInMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptInCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptInCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means inflation does not attach the view, yet the parent still supplies
    // layout params. Attaching happens once, below. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.view_opt_in_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptInCheckboxBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.opt_in_checkbox;
      CheckBox optInCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (optInCheckbox == null) {
        break missingId;
      }

      id = R.id.opt_in_message;
      TextView optInMessage = ViewBindings.findChildViewById(rootView, id);
      if (optInMessage == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewOptInCheckboxBinding((ConstraintLayout) rootView, optInCheckbox, optInMessage);
    }
    // Children are checked in order, so only the first missing one is reported. getResourceName
    // turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
