/*
 * Wraps the inflated activity_force_update layout. Its root is itself the FrameLayout that hosts
 * fragments, so getRoot() and fragmentHolder return the same view. inflate builds the view and
 * passes it to bind, which checks only for null before casting.
 */
package com.solrotix.update.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrotix.update.R;

public final class ActivityForceUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentHolder;

  private ActivityForceUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentHolder) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind works on the layout's own root. It is attached only
    // afterwards, and only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForceUpdateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the holder. A root of any other view type
    // throws ClassCastException here.
    FrameLayout fragmentHolder = (FrameLayout) rootView;

    return new ActivityForceUpdateBinding((FrameLayout) rootView, fragmentHolder);
  }
}
