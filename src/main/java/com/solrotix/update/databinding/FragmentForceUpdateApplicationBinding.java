/*
 * Binds the application force-update layout. inflate creates the view tree and passes its root to
 * bind, which looks up two buttons and two text views by id and keeps them in public final fields.
 * Lookups run in a fixed order, and the first one that returns null ends binding with a
 * NullPointerException naming that view's resource. A returned binding therefore always holds all
 * four views.
 */
package com.solrotix.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.update.R;

public final class FragmentForceUpdateApplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button appForceUpdateCancelButton;

  @NonNull
  public final Button appForceUpdateOkButton;

  @NonNull
  public final TextView appForceUpdateSubtitle;

  @NonNull
  public final TextView appForceUpdateTitle;

  private FragmentForceUpdateApplicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button appForceUpdateCancelButton, @NonNull Button appForceUpdateOkButton,
      @NonNull TextView appForceUpdateSubtitle, @NonNull TextView appForceUpdateTitle) {
    this.rootView = rootView;
    this.appForceUpdateCancelButton = appForceUpdateCancelButton;
    this.appForceUpdateOkButton = appForceUpdateOkButton;
    this.appForceUpdateSubtitle = appForceUpdateSubtitle;
    this.appForceUpdateTitle = appForceUpdateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceUpdateApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceUpdateApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. The view
    // is added to it below if attachToParent is set, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_force_update_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceUpdateApplicationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id of the view
      // that was not found.
      id = R.id.app_force_update_cancel_button;
      Button appForceUpdateCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (appForceUpdateCancelButton == null) {
        break missingId;
      }

      id = R.id.app_force_update_ok_button;
      Button appForceUpdateOkButton = ViewBindings.findChildViewById(rootView, id);
      if (appForceUpdateOkButton == null) {
        break missingId;
      }

      id = R.id.app_force_update_subtitle;
      TextView appForceUpdateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (appForceUpdateSubtitle == null) {
        break missingId;
      }

      id = R.id.app_force_update_title;
      TextView appForceUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (appForceUpdateTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout, and any other root type throws ClassCastException.
      return new FragmentForceUpdateApplicationBinding((ConstraintLayout) rootView,
          appForceUpdateCancelButton, appForceUpdateOkButton, appForceUpdateSubtitle,
          appForceUpdateTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a layout lacking the cancel button fails on the first lookup and reports the
    // app_force_update_cancel_button name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
