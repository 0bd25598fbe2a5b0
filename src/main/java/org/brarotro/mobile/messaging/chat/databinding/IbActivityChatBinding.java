/*
 * Wraps the chat activity layout, whose RelativeLayout root holds one FragmentContainerView.
 * inflate builds the tree and optionally adds it to a parent, then hands the root to bind, which
 * returns the binding or throws naming the missing id.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.brarotro.mobile.messaging.chat.R;

import StringLookup.StringTable;

public final class IbActivityChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentContainerView ibInAppChatFragment;

  private IbActivityChatBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView ibInAppChatFragment) {
    this.rootView = rootView;
    this.ibInAppChatFragment = ibInAppChatFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IbActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IbActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it; the
    // add happens below only on request.
    View root = inflater.inflate(R.layout.ib_activity_chat, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IbActivityChatBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // With a single child to look up, a miss here always reports R.id.ib_in_app_chat_fragment.
    missingId: {
      id = R.id.ib_in_app_chat_fragment;
      FragmentContainerView ibInAppChatFragment = ViewBindings.findChildViewById(rootView, id);
      if (ibInAppChatFragment == null) {
        break missingId;
      }

      return new IbActivityChatBinding((RelativeLayout) rootView, ibInAppChatFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringTable.get(11585).concat(missingId));
  }
}
