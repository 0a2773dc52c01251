/*
 * Binds the customer support activity layout, whose root FrameLayout is its only bound view. dummy
 * and the root are the same object, so bind looks up no children and cannot report a missing ID.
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

public final class ActivityCustomerSupportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dummy;

  private ActivityCustomerSupportBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dummy) {
    this.rootView = rootView;
    this.dummy = dummy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customer_support, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerSupportBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and yield a binding holding nulls,
    // because the annotation alone does not stop it at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout dummy = (FrameLayout) rootView;

    return new ActivityCustomerSupportBinding((FrameLayout) rootView, dummy);
  }
}
