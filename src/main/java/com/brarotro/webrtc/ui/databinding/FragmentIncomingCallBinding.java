/*
 * Binds the incoming-call screen layout: accept and decline CircleImageButtons, a logo, the
 * caller's name, a custom headline and message, and guidelines at the top and bottom quarter, with
 * the root also exposed as background. inflate builds the tree from fragment_incoming_call and
 * hands it to bind. bind resolves each child by id in a fixed order and throws with the name of
 * the first id it cannot find.
 */
package com.brarotro.webrtc.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brarotro.webrtc.ui.R;
import com.brarotro.webrtc.ui.internal.ui.view.CircleImageButton;

import strings.StringLookup;

public final class FragmentIncomingCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageButton accept;

  /**
   * Same object as the root; bind assigns it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * Guidelines are invisible helper views, yet bind still requires them, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline bottomQuarterGuideline;

  @NonNull
  public final TextView customHeadline;

  @NonNull
  public final TextView customMessage;

  @NonNull
  public final CircleImageButton decline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final Guideline topQuarterGuideline;

  private FragmentIncomingCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageButton accept, @NonNull ConstraintLayout background,
      @NonNull Guideline bottomQuarterGuideline, @NonNull TextView customHeadline,
      @NonNull TextView customMessage, @NonNull CircleImageButton decline, @NonNull ImageView logo,
      @NonNull TextView name, @NonNull Guideline topQuarterGuideline) {
    this.rootView = rootView;
    this.accept = accept;
    this.background = background;
    this.bottomQuarterGuideline = bottomQuarterGuideline;
    this.customHeadline = customHeadline;
    this.customMessage = customMessage;
    this.decline = decline;
    this.logo = logo;
    this.name = name;
    this.topQuarterGuideline = topQuarterGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the view is attached below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomingCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept;
      // CircleImageButton is a custom class; a view with this id of another type fails at this
      // assignment with ClassCastException.
      CircleImageButton accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      // Runs only after accept was found, so an early failure never reaches this cast.
      ConstraintLayout background = (ConstraintLayout) rootView;

      id = R.id.bottomQuarterGuideline;
      Guideline bottomQuarterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomQuarterGuideline == null) {
        break missingId;
      }

      id = R.id.customHeadline;
      TextView customHeadline = ViewBindings.findChildViewById(rootView, id);
      if (customHeadline == null) {
        break missingId;
      }

      id = R.id.customMessage;
      TextView customMessage = ViewBindings.findChildViewById(rootView, id);
      if (customMessage == null) {
        break missingId;
      }

      id = R.id.decline;
      CircleImageButton decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      // Lookups follow the order of the constructor parameters, which is also the order in which a
      // missing child gets reported.
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.topQuarterGuideline;
      Guideline topQuarterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topQuarterGuideline == null) {
        break missingId;
      }

      // rootView and background are the same ConstraintLayout, passed as two arguments.
      return new FragmentIncomingCallBinding((ConstraintLayout) rootView, accept, background,
          bottomQuarterGuideline, customHeadline, customMessage, decline, logo, name,
          topQuarterGuideline);
    }
    // Example: if logo is absent, the lookups for accept through decline succeed, id is R.id.logo
    // at the break, and the exception text ends with id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(50156).concat(missingId));
  }
}
