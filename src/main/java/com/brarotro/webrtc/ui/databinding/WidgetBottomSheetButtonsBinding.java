/*
 * Binds the bottom-sheet button panel: a divider, a pill card, and main and secondary
 * LinearLayouts that hold buttons. The root ConstraintLayout is exposed both by getRoot and as
 * bottomSheetButtons. A binding can be created on its own through inflate, or, as
 * FragmentInCallBinding does, by calling bind on an already included view. bind resolves the
 * children in a fixed order and throws with the name of the first missing id.
 */
package com.brarotro.webrtc.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.brarotro.webrtc.ui.R;

import strings.StringLookup;

public final class WidgetBottomSheetButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; assigned from the root by cast rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout bottomSheetButtons;

  @NonNull
  public final View divider;

  /**
   * mainButtons and secondaryButtons are bound only as containers; the buttons inside them get no
   * fields here.
   */
  @NonNull
  public final LinearLayout mainButtons;

  @NonNull
  public final MaterialCardView pill;

  @NonNull
  public final LinearLayout secondaryButtons;

  private WidgetBottomSheetButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetButtons, @NonNull View divider,
      @NonNull LinearLayout mainButtons, @NonNull MaterialCardView pill,
      @NonNull LinearLayout secondaryButtons) {
    this.rootView = rootView;
    this.bottomSheetButtons = bottomSheetButtons;
    this.divider = divider;
    this.mainButtons = mainButtons;
    this.pill = pill;
    this.secondaryButtons = secondaryButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBottomSheetButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBottomSheetButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; the view is attached below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_bottom_sheet_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBottomSheetButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup and outside the id checks, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-id exception.
      ConstraintLayout bottomSheetButtons = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mainButtons;
      LinearLayout mainButtons = ViewBindings.findChildViewById(rootView, id);
      if (mainButtons == null) {
        break missingId;
      }

      id = R.id.pill;
      MaterialCardView pill = ViewBindings.findChildViewById(rootView, id);
      if (pill == null) {
        break missingId;
      }

      id = R.id.secondaryButtons;
      LinearLayout secondaryButtons = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtons == null) {
        break missingId;
      }

      // rootView and bottomSheetButtons are the same ConstraintLayout, passed twice.
      return new WidgetBottomSheetButtonsBinding((ConstraintLayout) rootView, bottomSheetButtons,
          divider, mainButtons, pill, secondaryButtons);
    }
    // Example: if divider and mainButtons exist but pill does not, id is R.id.pill at the break,
    // and the message ends with id/pill.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(84644).concat(missingId));
  }
}
