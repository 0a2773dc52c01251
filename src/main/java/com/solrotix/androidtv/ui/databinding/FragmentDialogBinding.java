/*
 * Binds the fragment_dialog layout to typed fields, so callers reach its button, title, message
 * and content container without ID lookups. Each inflate overload builds the view tree unattached,
 * optionally adds it to the parent, and then passes the root to bind. bind resolves each child in
 * turn and, if one is absent, throws with that ID's resource name. The root doubles as
 * dialogContainer, so the layout's top view must be a FrameLayout.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.ui.R;

public final class FragmentDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Holds the same object as the root view, because bind casts the root rather than looking up a
   * child.
   */
  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final LinearLayout dialogContentContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FragmentDialogBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull FrameLayout dialogContainer, @NonNull LinearLayout dialogContentContainer,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.dialogContainer = dialogContainer;
    this.dialogContentContainer = dialogContentContainer;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment off, inflate returns the layout's own root rather than the parent, and that
    // root is what bind needs. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the caller must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view, whose ID is then reported.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root of another type throws ClassCastException
      // here instead of the missing-view error.
      FrameLayout dialogContainer = (FrameLayout) rootView;

      id = R.id.dialog_content_container;
      LinearLayout dialogContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentDialogBinding((FrameLayout) rootView, button, dialogContainer,
          dialogContentContainer, message, title);
    }
    // Runs only after a break. id then holds the last ID tried, and getResourceName turns it into
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
