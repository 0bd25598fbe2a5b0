/*
 * Binds the chat view layout, whose children are inflated straight into a caller's parent, to
 * typed references for a connection error text, a spinner and the widget web view. inflate
 * requires a parent, inflates into it and binds that parent. bind returns the binding once all
 * three children are found, or throws naming the first missing id.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.brarotro.mobile.messaging.chat.R;
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetWebView;

import StringLookup.StringTable;

public final class IbViewChatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView ibLcConnectionError;

  @NonNull
  public final ProgressBar ibLcSpinner;

  @NonNull
  public final LivechatWidgetWebView ibLcWebView;

  private IbViewChatBinding(@NonNull View rootView, @NonNull TextView ibLcConnectionError,
      @NonNull ProgressBar ibLcSpinner, @NonNull LivechatWidgetWebView ibLcWebView) {
    this.rootView = rootView;
    this.ibLcConnectionError = ibLcConnectionError;
    this.ibLcSpinner = ibLcSpinner;
    this.ibLcWebView = ibLcWebView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IbViewChatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // bind receives parent rather than the inflated view, so without a parent there would be
    // nothing to search; a null is rejected up front.
    if (parent == null) {
      throw new NullPointerException(StringTable.get(86949));
    }
    // The two-argument call attaches the inflated content to parent, which is why parent, not the
    // return value, is bound next.
    inflater.inflate(R.layout.ib_view_chat, parent);
    return bind(parent);
  }

  @NonNull
  public static IbViewChatBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Order is error text, spinner, web view; a missing spinner leaves id at R.id.ib_lc_spinner
    // for the message.
    missingId: {
      id = R.id.ib_lc_connection_error;
      TextView ibLcConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (ibLcConnectionError == null) {
        break missingId;
      }

      id = R.id.ib_lc_spinner;
      ProgressBar ibLcSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ibLcSpinner == null) {
        break missingId;
      }

      id = R.id.ib_lc_web_view;
      LivechatWidgetWebView ibLcWebView = ViewBindings.findChildViewById(rootView, id);
      if (ibLcWebView == null) {
        break missingId;
      }

      return new IbViewChatBinding(rootView, ibLcConnectionError, ibLcSpinner, ibLcWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringTable.get(86948).concat(missingId));
  }
}
