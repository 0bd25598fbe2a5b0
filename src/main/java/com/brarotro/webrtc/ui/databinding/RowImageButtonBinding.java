/*
 * Binds a row made of a MaterialCardView called clicker, an icon and a label. The row's layout is
 * inflated straight into a parent supplied by the caller. Because the layout's views are added to
 * that parent, the parent becomes the binding's root, and bind searches it for the three children.
 */
package com.brarotro.webrtc.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.brarotro.webrtc.ui.R;

import strings.StringLookup;

public final class RowImageButtonBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the caller passed, not a view of a
   * fixed type from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView clicker;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private RowImageButtonBinding(@NonNull View rootView, @NonNull MaterialCardView clicker,
      @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.clicker = clicker;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails with a looked-up message
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException(StringLookup.lookup(99520));
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so parent
    // is the view that gets bound next.
    inflater.inflate(R.layout.row_image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static RowImageButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clicker;
      MaterialCardView clicker = ViewBindings.findChildViewById(rootView, id);
      if (clicker == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView is stored unchanged, with no cast, since the root may be any view type.
      return new RowImageButtonBinding(rootView, clicker, icon, label);
    }
    // id names the first of clicker, icon and label that was not found; its full resource name is
    // appended to the looked-up message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(99519).concat(missingId));
  }
}
