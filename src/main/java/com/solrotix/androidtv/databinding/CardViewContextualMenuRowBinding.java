/*
 * Binds the one text view of a contextual menu row to a typed field. The layout's views are
 * inflated straight into a parent supplied by the caller, and that parent then becomes the
 * binding's root, so bind searches the parent's children.
 */
package com.solrotix.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.R;

public final class CardViewContextualMenuRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView contextualMenuRowTv;

  private CardViewContextualMenuRowBinding(@NonNull View rootView,
      @NonNull TextView contextualMenuRowTv) {
    this.rootView = rootView;
    this.contextualMenuRowTv = contextualMenuRowTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewContextualMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check is needed because the parent is both the target for inflation and the root handed
    // to bind. A null parent would leave bind with nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.card_view_contextual_menu_row, parent);
    return bind(parent);
  }

  @NonNull
  public static CardViewContextualMenuRowBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.contextual_menu_row_tv;
    TextView contextualMenuRowTv = ViewBindings.findChildViewById(rootView, id);
    if (contextualMenuRowTv == null) {
      // A single lookup needs no label to break from. The message carries the full resource name
      // of the ID, in the form package:id/contextual_menu_row_tv.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new CardViewContextualMenuRowBinding(rootView, contextualMenuRowTv);
  }
}
