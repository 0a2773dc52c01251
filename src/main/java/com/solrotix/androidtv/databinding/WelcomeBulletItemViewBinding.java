/*
 * Gives typed access to the welcome_bullet_item_view layout. inflate builds the tree and hands its
 * root to bind, which finds the bullet and bullet text TextViews by ID and throws naming the first
 * one that is absent. welcomeBulletItemContainer is not looked up: it is the root itself, so the
 * field and getRoot return the same LinearLayout.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class WelcomeBulletItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bullet;

  @NonNull
  public final TextView bulletText;

  /**
   * The same object as rootView, exposed as a public field under its own name.
   */
  @NonNull
  public final LinearLayout welcomeBulletItemContainer;

  private WelcomeBulletItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView bullet,
      @NonNull TextView bulletText, @NonNull LinearLayout welcomeBulletItemContainer) {
    this.rootView = rootView;
    this.bullet = bullet;
    this.bulletText = bulletText;
    this.welcomeBulletItemContainer = welcomeBulletItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBulletItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBulletItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching is left to addView, so bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.welcome_bullet_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBulletItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bullet;
      TextView bullet = ViewBindings.findChildViewById(rootView, id);
      if (bullet == null) {
        break missingId;
      }

      id = R.id.bullet_text;
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so no ID check is needed; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout welcomeBulletItemContainer = (LinearLayout) rootView;

      return new WelcomeBulletItemViewBinding((LinearLayout) rootView, bullet, bulletText,
          welcomeBulletItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
