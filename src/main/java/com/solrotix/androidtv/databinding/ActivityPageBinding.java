/*
 * Binds the page activity layout, a FrameLayout root with a single fragment holder. Both inflate
 * overloads reach bind, which looks the holder up by ID and throws NullPointerException naming
 * that ID when it is absent.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class ActivityPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pageFragmentHolder;

  private ActivityPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pageFragmentHolder) {
    this.rootView = rootView;
    this.pageFragmentHolder = pageFragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params. It is attached below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the single failure path share the error code below; break leaves id
    // set to the holder's ID.
    missingId: {
      id = R.id.page_fragment_holder;
      FrameLayout pageFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (pageFragmentHolder == null) {
        break missingId;
      }

      return new ActivityPageBinding((FrameLayout) rootView, pageFragmentHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
