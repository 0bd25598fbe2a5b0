/*
 * Wraps the chat fragment layout in typed references to its app bar, the custom chat view, the
 * custom chat input view and the toolbar. inflate builds the tree and optionally adds it to a
 * parent before bind looks up the four children. bind yields a binding only when all four exist,
 * and otherwise throws naming the first missing id.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import org.brarotro.mobile.messaging.chat.R;
import org.brarotro.mobile.messaging.chat.view.InAppChatInputView;
import org.brarotro.mobile.messaging.chat.view.InAppChatView;

import StringLookup.StringTable;

public final class IbFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ibLcAppbar;

  @NonNull
  public final InAppChatView ibLcChat;

  @NonNull
  public final InAppChatInputView ibLcChatInput;

  @NonNull
  public final MaterialToolbar ibLcChatToolbar;

  private IbFragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ibLcAppbar, @NonNull InAppChatView ibLcChat,
      @NonNull InAppChatInputView ibLcChatInput, @NonNull MaterialToolbar ibLcChatToolbar) {
    this.rootView = rootView;
    this.ibLcAppbar = ibLcAppbar;
    this.ibLcChat = ibLcChat;
    this.ibLcChatInput = ibLcChatInput;
    this.ibLcChatToolbar = ibLcChatToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IbFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IbFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding to parent is left to the next step, so the
    // view is added at most once.
    View root = inflater.inflate(R.layout.ib_fragment_chat, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IbFragmentChatBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Lookups follow the order app bar, chat, input, toolbar; if only the toolbar is absent, id
    // ends as R.id.ib_lc_chat_toolbar and the error names it.
    missingId: {
      id = R.id.ib_lc_appbar;
      AppBarLayout ibLcAppbar = ViewBindings.findChildViewById(rootView, id);
      if (ibLcAppbar == null) {
        break missingId;
      }

      id = R.id.ib_lc_chat;
      // findChildViewById returns the view typed by the target variable, so a view of another
      // class under this id fails with ClassCastException.
      InAppChatView ibLcChat = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChat == null) {
        break missingId;
      }

      id = R.id.ib_lc_chat_input;
      InAppChatInputView ibLcChatInput = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChatInput == null) {
        break missingId;
      }

      id = R.id.ib_lc_chat_toolbar;
      MaterialToolbar ibLcChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChatToolbar == null) {
        break missingId;
      }

      return new IbFragmentChatBinding((ConstraintLayout) rootView, ibLcAppbar, ibLcChat,
          ibLcChatInput, ibLcChatToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is a StringTable prefix followed by that resource name.
    throw new NullPointerException(StringTable.get(64550).concat(missingId));
  }
}
