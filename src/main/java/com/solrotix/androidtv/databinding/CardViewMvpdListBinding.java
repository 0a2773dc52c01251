/*
 * Binds a list card whose root is a RelativeLayout containing one name text view. Either inflate
 * overload builds a new root from the layout, adds it to a parent only if asked, and passes it to
 * bind, which resolves the text view and casts the root.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CardViewMvpdListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mvpdName;

  private CardViewMvpdListBinding(@NonNull RelativeLayout rootView, @NonNull TextView mvpdName) {
    this.rootView = rootView;
    this.mvpdName = mvpdName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewMvpdListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewMvpdListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that inflate returns the inflated root itself. Any
    // attaching happens in the step below.
    View root = inflater.inflate(R.layout.card_view_mvpd_list, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewMvpdListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mvpd_name;
      TextView mvpdName = ViewBindings.findChildViewById(rootView, id);
      if (mvpdName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new CardViewMvpdListBinding((RelativeLayout) rootView, mvpdName);
    }
    // This line is reached only when mvpd_name is missing, so id always names mvpd_name here.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
