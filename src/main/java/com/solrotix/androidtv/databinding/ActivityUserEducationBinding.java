/*
 * Binds the user education activity layout. The bound fragment holder is the root FrameLayout
 * itself, so both fields reference one view. bind looks up no children; it only rejects a null
 * root and casts it.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solrotix.androidtv.R;

public final class ActivityUserEducationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentHolder;

  private ActivityUserEducationBinding(@NonNull FrameLayout rootView,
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
  public static ActivityUserEducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_education, parent, false);
    // attachToParent true requires a non-null parent; otherwise parent only supplies layout
    // params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserEducationBinding bind(@NonNull View rootView) {
    // No child lookup would catch a null root here, and the casts accept null, so without this
    // check bind would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout fragmentHolder = (FrameLayout) rootView;

    return new ActivityUserEducationBinding((FrameLayout) rootView, fragmentHolder);
  }
}
