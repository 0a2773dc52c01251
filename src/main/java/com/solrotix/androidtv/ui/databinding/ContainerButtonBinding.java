/*
 * Binds the container_button layout, whose root is a single Button with no child views to look up.
 * getRoot and getRootView return the same Button, typed as View and as Button. inflate adds the
 * root to parent only when attachToParent is true, which then needs a non-null parent.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrotix.androidtv.ui.R;

public final class ContainerButtonBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public View getRoot() {
    return rootView;
  }

  private ContainerButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public Button getRootView() {
    return rootView;
  }

  @NonNull
  public static ContainerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.container_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new ContainerButtonBinding((Button) rootView);
  }
}
