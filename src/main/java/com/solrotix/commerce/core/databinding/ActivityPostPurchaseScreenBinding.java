/*
 * Inflates the post-purchase screen layout and binds its root LinearLayout plus seven child views
 * into final fields. bind looks each child up by id in a fixed order and stops at the first one
 * that is missing, then throws with that view's resource name. A binding is built only when every
 * lookup succeeds.
 */
package com.solrotix.commerce.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.solrotix.commerce.core.R;

public final class ActivityPostPurchaseScreenBinding {
  private final LinearLayout rootView;

  public final Button continueButton;

  public final ImageView logo;

  public final TextView message;

  public final TextView promoButton;

  public final LinearLayout promoContainer;

  public final ImageView promoLogo;

  public final TextView promoMessage;

  public View getRoot() {
    return getRootView();
  }

  private ActivityPostPurchaseScreenBinding(
      LinearLayout rootView,
      Button continueButton,
      ImageView logo,
      TextView message,
      TextView promoButton,
      LinearLayout promoContainer,
      ImageView promoLogo,
      TextView promoMessage
  ) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.logo = logo;
    this.message = message;
    this.promoButton = promoButton;
    this.promoContainer = promoContainer;
    this.promoLogo = promoLogo;
    this.promoMessage = promoMessage;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static ActivityPostPurchaseScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPostPurchaseScreenBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent
  ) {
    View root = inflater.inflate(R.layout.activity_post_purchase_screen, parent, false);
    if (attachToParent) {
      // The inflater is always called with attachToParent false, so attaching is done here, and it
      // needs a non-null parent when requested.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPostPurchaseScreenBinding bind(View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The labelled block lets every null check jump to the shared error path below; the block can
    // only be left by a break, because its last statement returns.
    missingId: {
      // Assigning id before each lookup is what lets the error path name the right view, so a new
      // lookup must set id first too.
      id = R.id.continue_button;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.promo_button;
      TextView promoButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      id = R.id.promo_container;
      LinearLayout promoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoContainer == null) {
        break missingId;
      }

      id = R.id.promo_logo;
      ImageView promoLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (promoLogo == null) {
        break missingId;
      }

      id = R.id.promo_message;
      TextView promoMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoMessage == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose root is not a LinearLayout fails here with
      // ClassCastException even when all seven children were found.
      return new ActivityPostPurchaseScreenBinding((LinearLayout) rootView, continueButton, logo, message, promoButton, promoContainer, promoLogo, promoMessage);
    }
    // Example: if continue_button is found but logo is absent, the break happens while id still
    // holds R.id.logo, so the message names the logo resource and not the button that was checked
    // before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
