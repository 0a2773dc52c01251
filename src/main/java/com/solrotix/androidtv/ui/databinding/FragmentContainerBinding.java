/*
 * Binds fragment_container, a ConstraintLayout screen laid out by six Guideline views and holding
 * a title, button and footer containers, a footer button and message, a loading indicator, a
 * layout container and several images. bind looks up all seventeen children by id in alphabetical
 * order of their id names. The first one not found ends the search with a NullPointerException
 * naming that id, so a returned binding has every field non-null. The inflate overloads inflate
 * without attaching, add the root to parent only when asked, and then call bind.
 */
package com.solrotix.androidtv.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.solrotix.androidtv.ui.R;

public final class FragmentContainerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is an invisible ConstraintLayout helper, so this field is only useful for reading or
   * moving a position, for instance with setGuidelinePercent.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Guideline buttonGuidelineEnd;

  @NonNull
  public final Guideline buttonGuidelineStart;

  @NonNull
  public final ImageView espnLogo;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final TextView footerMessage;

  @NonNull
  public final ImageView iconOutline;

  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * Declared as FrameLayout, so the view under loading_indicator must be a FrameLayout or a
   * subclass, or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout loadingIndicator;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View logoCenterLine;

  @NonNull
  public final ImageView myDisneyLogo;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which passes a value for every view only after all
   * of them were found.
   */
  private FragmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull LinearLayout buttonContainer,
      @NonNull Guideline buttonGuidelineEnd, @NonNull Guideline buttonGuidelineStart,
      @NonNull ImageView espnLogo, @NonNull Button footerButton,
      @NonNull LinearLayout footerContainer, @NonNull TextView footerMessage,
      @NonNull ImageView iconOutline, @NonNull FrameLayout layoutContainer,
      @NonNull Guideline leftGuideline, @NonNull FrameLayout loadingIndicator,
      @NonNull View logoCenterLine, @NonNull ImageView myDisneyLogo,
      @NonNull Guideline rightGuideline, @NonNull TextView title, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.buttonContainer = buttonContainer;
    this.buttonGuidelineEnd = buttonGuidelineEnd;
    this.buttonGuidelineStart = buttonGuidelineStart;
    this.espnLogo = espnLogo;
    this.footerButton = footerButton;
    this.footerContainer = footerContainer;
    this.footerMessage = footerMessage;
    this.iconOutline = iconOutline;
    this.layoutContainer = layoutContainer;
    this.leftGuideline = leftGuideline;
    this.loadingIndicator = loadingIndicator;
    this.logoCenterLine = logoCenterLine;
    this.myDisneyLogo = myDisneyLogo;
    this.rightGuideline = rightGuideline;
    this.title = title;
    this.topGuideline = topGuideline;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout instead of View.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and true, addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Each step sets id before searching, so a null result leaves id naming that view. For
    // example, if every view through footer_message exists but icon_outline does not, the message
    // names icon_outline and the later views are never searched.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_guideline_end;
      Guideline buttonGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.button_guideline_start;
      Guideline buttonGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuidelineStart == null) {
        break missingId;
      }

      id = R.id.espn_logo;
      ImageView espnLogo = ViewBindings.findChildViewById(rootView, id);
      if (espnLogo == null) {
        break missingId;
      }

      id = R.id.footer_button;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.footer_message;
      TextView footerMessage = ViewBindings.findChildViewById(rootView, id);
      if (footerMessage == null) {
        break missingId;
      }

      id = R.id.icon_outline;
      ImageView iconOutline = ViewBindings.findChildViewById(rootView, id);
      if (iconOutline == null) {
        break missingId;
      }

      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      FrameLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.logo_center_line;
      View logoCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (logoCenterLine == null) {
        break missingId;
      }

      id = R.id.my_disney_logo;
      ImageView myDisneyLogo = ViewBindings.findChildViewById(rootView, id);
      if (myDisneyLogo == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The same id name is used in fragment_confirm_dialog; the search is limited to this root,
      // so a view with that id elsewhere is not found here.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup passes, so a wrong root type
      // shows up as ClassCastException rather than as a missing-id error.
      return new FragmentContainerBinding((ConstraintLayout) rootView, bottomGuideline,
          buttonContainer, buttonGuidelineEnd, buttonGuidelineStart, espnLogo, footerButton,
          footerContainer, footerMessage, iconOutline, layoutContainer, leftGuideline,
          loadingIndicator, logoCenterLine, myDisneyLogo, rightGuideline, title, topGuideline);
    }
    // Reached only through a break, so id is always the failed lookup's id, and getResourceName
    // turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
