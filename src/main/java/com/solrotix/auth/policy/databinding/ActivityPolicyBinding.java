/*
 * Inflates the activity_policy layout and wraps its root FrameLayout in a binding object. The
 * layout's root view doubles as the container field, so bind does no child lookup at all: it only
 * rejects null and casts the root.
 */
package com.solrotix.auth.policy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrotix.auth.policy.R;

public final class ActivityPolicyBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  public View getRoot() {
    return getRootView();
  }

  private ActivityPolicyBinding(
      FrameLayout rootView,
      FrameLayout container
  ) {
    this.rootView = rootView;
    this.container = container;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static ActivityPolicyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPolicyBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent
  ) {
    // The inflater is never told to attach, so attaching happens through addView below;
    // attachToParent set to true therefore needs a non-null parent, or addView on null throws.
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view that was inflated elsewhere, for example by setContentView, as long as its root
   * is the policy FrameLayout.
   */
  public static ActivityPolicyBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the container.
    FrameLayout container = (FrameLayout) rootView;
    // The same object fills both slots, so getRootView and container return one view; a root that
    // is not a FrameLayout fails the cast above with ClassCastException.
    return new ActivityPolicyBinding(container, container);
  }
}
