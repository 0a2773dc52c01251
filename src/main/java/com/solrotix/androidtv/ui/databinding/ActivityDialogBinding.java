/*
 * Binds the activity_dialog layout, whose root FrameLayout is also the dialogFragmentHolder, so
 * both fields point at one view. inflate never attaches while inflating and adds the root to
 * parent only when attachToParent is true, so that case needs a non-null parent. bind casts the
 * root and throws ClassCastException if it is not a FrameLayout.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotix.androidtv.ui.R;

public final class ActivityDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; this layout has no separate holder view.
   */
  @NonNull
  public final FrameLayout dialogFragmentHolder;

  @NonNull
  public View getRoot() {
    return rootView;
  }

  private ActivityDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dialogFragmentHolder) {
    this.rootView = rootView;
    this.dialogFragmentHolder = dialogFragmentHolder;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogBinding bind(@NonNull View rootView) {
    // Checked at run time because @NonNull is not enforced by the language.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout dialogFragmentHolder = (FrameLayout) rootView;

    return new ActivityDialogBinding((FrameLayout) rootView, dialogFragmentHolder);
  }
}
