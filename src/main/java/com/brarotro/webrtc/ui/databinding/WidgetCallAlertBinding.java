/*
 * Binds an alert widget made of an icon and a text. Its layout is inflated straight into a
 * caller-supplied parent, which then serves as the root. bind looks up the two children and throws
 * with the name of whichever one is missing first.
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

import com.brarotro.webrtc.ui.R;

import strings.StringLookup;

public final class WidgetCallAlertBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is the caller's parent, not a view of a fixed type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView alertText;

  private WidgetCallAlertBinding(@NonNull View rootView, @NonNull ImageView alertIcon,
      @NonNull TextView alertText) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.alertText = alertText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCallAlertBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite the annotation; a null parent fails before inflation with a looked-up
    // message.
    if (parent == null) {
      throw new NullPointerException(StringLookup.lookup(85421));
    }
    // Inflation attaches the alert's views to parent, so parent, not a separate inflated root, is
    // the view that gets bound.
    inflater.inflate(R.layout.widget_call_alert, parent);
    return bind(parent);
  }

  @NonNull
  public static WidgetCallAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alertIcon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.alertText;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      return new WidgetCallAlertBinding(rootView, alertIcon, alertText);
    }
    // alertIcon is checked first, so if both children are missing the message names alertIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.lookup(85420).concat(missingId));
  }
}
