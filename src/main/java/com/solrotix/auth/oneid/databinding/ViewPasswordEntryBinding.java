/*
 * Binds the password entry layout: the text field, the visibility toggle button, the strength bar
 * and its text, a constraint Group and two guidelines. bind looks up the seven child ids in a
 * fixed order and builds the binding only if every lookup succeeds. The first failure breaks out
 * of the labelled block and raises an exception naming that id. Both inflate overloads inflate the
 * layout and pass it to bind, so every field of a returned binding is non-null.
 */
package com.solrotix.auth.oneid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.auth.oneid.R;
import com.solrotix.auth.oneid.view.PasswordStrengthBar;

public final class ViewPasswordEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * passwordEntry is the root view itself, not a separate child, so it and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout passwordEntry;

  @NonNull
  public final EditText passwordEntryField;

  /**
   * A ConstraintLayout Group applies one visibility change to all the views it references at once.
   */
  @NonNull
  public final Group passwordStrength;

  @NonNull
  public final PasswordStrengthBar passwordStrengthBar;

  /**
   * Guidelines are invisible position anchors in a ConstraintLayout; binding them exposes their
   * position settings to callers.
   */
  @NonNull
  public final Guideline passwordStrengthEnd;

  @NonNull
  public final Guideline passwordStrengthStart;

  @NonNull
  public final TextView passwordStrengthText;

  @NonNull
  public final ImageButton visibilityToggle;

  private ViewPasswordEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout passwordEntry, @NonNull EditText passwordEntryField,
      @NonNull Group passwordStrength, @NonNull PasswordStrengthBar passwordStrengthBar,
      @NonNull Guideline passwordStrengthEnd, @NonNull Guideline passwordStrengthStart,
      @NonNull TextView passwordStrengthText, @NonNull ImageButton visibilityToggle) {
    this.rootView = rootView;
    this.passwordEntry = passwordEntry;
    this.passwordEntryField = passwordEntryField;
    this.passwordStrength = passwordStrength;
    this.passwordStrengthBar = passwordStrengthBar;
    this.passwordStrengthEnd = passwordStrengthEnd;
    this.passwordStrengthStart = passwordStrengthStart;
    this.passwordStrengthText = passwordStrengthText;
    this.visibilityToggle = visibilityToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPasswordEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach keeps inflation from adding the view, while the parent still
    // supplies layout params; attaching is done once, below. A true flag with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.view_password_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasswordEntryBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    missingId: {
      // The root doubles as the passwordEntry field. This cast, like the one at construction,
      // needs the layout root to be a ConstraintLayout, or a ClassCastException is thrown.
      ConstraintLayout passwordEntry = (ConstraintLayout) rootView;

      id = R.id.password_entry_field;
      EditText passwordEntryField = ViewBindings.findChildViewById(rootView, id);
      if (passwordEntryField == null) {
        break missingId;
      }

      id = R.id.password_strength;
      Group passwordStrength = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrength == null) {
        break missingId;
      }

      id = R.id.password_strength_bar;
      // The generic lookup casts to the declared type, so a view with this id but of another class
      // throws ClassCastException instead of being reported as missing.
      PasswordStrengthBar passwordStrengthBar = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthBar == null) {
        break missingId;
      }

      id = R.id.password_strength_end;
      Guideline passwordStrengthEnd = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthEnd == null) {
        break missingId;
      }

      id = R.id.password_strength_start;
      Guideline passwordStrengthStart = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthStart == null) {
        break missingId;
      }

      id = R.id.password_strength_text;
      TextView passwordStrengthText = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthText == null) {
        break missingId;
      }

      id = R.id.visibility_toggle;
      ImageButton visibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (visibilityToggle == null) {
        break missingId;
      }

      return new ViewPasswordEntryBinding((ConstraintLayout) rootView, passwordEntry,
          passwordEntryField, passwordStrength, passwordStrengthBar, passwordStrengthEnd,
          passwordStrengthStart, passwordStrengthText, visibilityToggle);
    }
    // This line is reached only through a break, so id is always the first lookup that failed, and
    // later ids are never checked. For example, if the strength bar is missing, the message names
    // password_strength_bar even when the toggle is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
