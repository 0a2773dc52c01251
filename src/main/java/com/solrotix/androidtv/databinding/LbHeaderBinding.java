/*
 * Binds the lb_header layout, whose root is itself a RowHeaderView. No children are looked up, so
 * bind only checks the root for null, casts it and exposes the same view twice, through getRoot
 * and as rowHeader.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.RowHeaderView;
import androidx.viewbinding.ViewBinding;

import com.solrotix.androidtv.R;

public final class LbHeaderBinding implements ViewBinding {
  @NonNull
  private final RowHeaderView rootView;

  /**
   * Holds the same object as rootView, since the root view is the header.
   */
  @NonNull
  public final RowHeaderView rowHeader;

  private LbHeaderBinding(@NonNull RowHeaderView rootView, @NonNull RowHeaderView rowHeader) {
    this.rootView = rootView;
    this.rowHeader = rowHeader;
  }

  @Override
  @NonNull
  public RowHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static LbHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done separately by addView, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lb_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbHeaderBinding bind(@NonNull View rootView) {
    // Unlike the other bindings here, there is no id lookup whose failure could report the
    // problem, so a null root is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException.
    RowHeaderView row_header = (RowHeaderView) rootView;

    return new LbHeaderBinding((RowHeaderView) rootView, row_header);
  }
}
