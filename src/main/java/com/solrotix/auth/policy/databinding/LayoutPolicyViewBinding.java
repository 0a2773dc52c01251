/*
 * Inflates the layout_policy_view layout, whose root is a single TextView, and exposes it as
 * policyText. bind finds no children: it rejects a null view, casts the root and stores it as both
 * root and policyText, so text set through either field lands in the same view.
 */
package com.solrotix.auth.policy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrotix.auth.policy.R;

public final class LayoutPolicyViewBinding {
  private final TextView rootView;

  public final TextView policyText;

  public View getRoot() {
    return getRootView();
  }

  private LayoutPolicyViewBinding(
      TextView rootView,
      TextView policyText
  ) {
    this.rootView = rootView;
    this.policyText = policyText;
  }

  public TextView getRootView() {
    return rootView;
  }

  public static LayoutPolicyViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPolicyViewBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent
  ) {
    // Attachment is left to addView below rather than the inflater, so passing attachToParent as
    // true together with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_policy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPolicyViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the policy text.
    TextView policyText = (TextView) rootView;
    // Both fields point at one TextView; a root of any other view type fails the cast with
    // ClassCastException before a binding exists.
    return new LayoutPolicyViewBinding(policyText, policyText);
  }
}
