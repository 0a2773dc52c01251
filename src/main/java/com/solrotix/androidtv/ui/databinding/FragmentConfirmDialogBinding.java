/*
 * Binds fragment_confirm_dialog: a FrameLayout root that also serves as dialogContainer and holds
 * two buttons, a content LinearLayout, and title and message TextViews. bind looks up the children
 * in a fixed order and stops at the first one missing, throwing a NullPointerException that names
 * it, so a binding is only returned with every field set. inflate adds the root to parent only
 * when attachToParent is true.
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
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.ui.R;

public final class FragmentConfirmDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final Button buttonExit;

  /**
   * Same view as rootView and not looked up by id.
   */
  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final LinearLayout dialogContentContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public View getRoot() {
    return rootView;
  }

  private FragmentConfirmDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonConfirm, @NonNull Button buttonExit,
      @NonNull FrameLayout dialogContainer, @NonNull LinearLayout dialogContentContainer,
      @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonExit = buttonExit;
    this.dialogContainer = dialogContainer;
    this.dialogContentContainer = dialogContentContainer;
    this.message = message;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order below; with both button_exit and title missing, the error names
    // button_exit because it is checked first.
    missingId: {
      id = R.id.button_confirm;
      // findChildViewById searches below the root, so the view may sit at any depth but cannot be
      // the root itself.
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      // Taken from the root, so this step can never fail and does not change id.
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

      // rootView and dialogContainer receive the same FrameLayout; a root of another class throws
      // ClassCastException at these casts.
      return new FragmentConfirmDialogBinding((FrameLayout) rootView, buttonConfirm, buttonExit,
          dialogContainer, dialogContentContainer, message, title);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
