/*
 * Binds the activity_login layout, whose root FrameLayout is also exposed as dummy, so both fields
 * hold the same view. inflate adds the root to parent only when attachToParent is true, which then
 * needs a non-null parent. bind throws ClassCastException if the root is not a FrameLayout.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotix.androidtv.ui.R;

public final class ActivityLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself, not a child looked up by id.
   */
  @NonNull
  public final FrameLayout dummy;

  @NonNull
  public View getRoot() {
    return rootView;
  }

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dummy) {
    this.rootView = rootView;
    this.dummy = dummy;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens, so this binding cannot fail with a missing-view error.
    FrameLayout dummy = (FrameLayout) rootView;

    return new ActivityLoginBinding((FrameLayout) rootView, dummy);
  }
}
