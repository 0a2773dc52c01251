/*
 * Binds the contextual menu activity layout to typed fields: a FrameLayout root, a fragment holder
 * and a loading view. Both inflate overloads end in bind, which looks up the two children by ID.
 * bind either builds the binding or throws NullPointerException naming the first missing ID. The
 * root must be a FrameLayout or the cast in bind fails.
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

public final class ActivityContextualMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contextualMenuFragmentHolder;

  @NonNull
  public final FrameLayout contextualMenuLoadingView;

  private ActivityContextualMenuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contextualMenuFragmentHolder,
      @NonNull FrameLayout contextualMenuLoadingView) {
    this.rootView = rootView;
    this.contextualMenuFragmentHolder = contextualMenuFragmentHolder;
    this.contextualMenuLoadingView = contextualMenuLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContextualMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContextualMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from parent without attaching it. Attaching happens below only when asked, and a true flag
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_contextual_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContextualMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.contextual_menu_fragment_holder;
      FrameLayout contextualMenuFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contextualMenuFragmentHolder == null) {
        break missingId;
      }

      id = R.id.contextual_menu_loading_view;
      FrameLayout contextualMenuLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (contextualMenuLoadingView == null) {
        break missingId;
      }

      return new ActivityContextualMenuBinding((FrameLayout) rootView, contextualMenuFragmentHolder,
          contextualMenuLoadingView);
    }
    // id still holds the last ID tried, so the message names the view that failed. For example, a
    // missing loading view gives a resource name ending in id/contextual_menu_loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
