/*
 * Wraps the chat attachment preview layout in typed references to its app bar, progress bar,
 * toolbar and web view. The inflate overloads build the view tree from the layout resource and
 * optionally add it to a parent, then pass the root to bind. bind finds each child by id and
 * either returns a binding holding all four or throws naming the first id it could not find.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import org.brarotro.mobile.messaging.chat.R;

import StringLookup.StringTable;

public final class IbActivityChatAttachPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout ibLcAppbar;

  @NonNull
  public final ProgressBar ibLcChatAttachPb;

  @NonNull
  public final MaterialToolbar ibLcChatAttachTb;

  @NonNull
  public final WebView ibLcChatAttachWv;

  private IbActivityChatAttachPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout ibLcAppbar, @NonNull ProgressBar ibLcChatAttachPb,
      @NonNull MaterialToolbar ibLcChatAttachTb, @NonNull WebView ibLcChatAttachWv) {
    this.rootView = rootView;
    this.ibLcAppbar = ibLcAppbar;
    this.ibLcChatAttachPb = ibLcChatAttachPb;
    this.ibLcChatAttachTb = ibLcChatAttachTb;
    this.ibLcChatAttachWv = ibLcChatAttachWv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IbActivityChatAttachPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IbActivityChatAttachPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater make layout params for parent without
    // adding the view, leaving the add to the step below.
    View root = inflater.inflate(R.layout.ib_activity_chat_attach_preview, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IbActivityChatAttachPreviewBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Children are checked in a fixed order and each miss breaks to the throw below; if the app
    // bar is found but the progress bar is not, id ends as R.id.ib_lc_chat_attach_pb and that name
    // is reported.
    missingId: {
      id = R.id.ib_lc_appbar;
      AppBarLayout ibLcAppbar = ViewBindings.findChildViewById(rootView, id);
      if (ibLcAppbar == null) {
        break missingId;
      }

      id = R.id.ib_lc_chat_attach_pb;
      ProgressBar ibLcChatAttachPb = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChatAttachPb == null) {
        break missingId;
      }

      id = R.id.ib_lc_chat_attach_tb;
      MaterialToolbar ibLcChatAttachTb = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChatAttachTb == null) {
        break missingId;
      }

      id = R.id.ib_lc_chat_attach_wv;
      WebView ibLcChatAttachWv = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChatAttachWv == null) {
        break missingId;
      }

      // Reached only when all four children were found.
      return new IbActivityChatAttachPreviewBinding((ConstraintLayout) rootView, ibLcAppbar,
          ibLcChatAttachPb, ibLcChatAttachTb, ibLcChatAttachWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Joins a prefix from StringTable with the full resource name from getResourceName.
    throw new NullPointerException(StringTable.get(4201).concat(missingId));
  }
}
