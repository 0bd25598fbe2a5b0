/*
 * Binds the chat input layout, inflated directly into a caller's parent, to typed references for
 * the attachment button, message field, send button and top separator. inflate demands a non-null
 * parent, inflates into it and binds that parent, so the binding's root is the parent itself. bind
 * returns the binding once all four children are found, and otherwise throws naming the first
 * missing id.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import org.brarotro.mobile.messaging.chat.R;

import StringLookup.StringTable;

public final class IbViewChatInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton attachmentButton;

  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final AppCompatImageButton sendButton;

  @NonNull
  public final View topSeparator;

  private IbViewChatInputBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton attachmentButton, @NonNull TextInputEditText messageInput,
      @NonNull AppCompatImageButton sendButton, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.attachmentButton = attachmentButton;
    this.messageInput = messageInput;
    this.sendButton = sendButton;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IbViewChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // bind below searches parent, so a null parent is turned away up front with a StringTable
    // message.
    if (parent == null) {
      throw new NullPointerException(StringTable.get(70483));
    }
    // Attaches the layout's content to parent; the return value is not needed since parent is
    // bound next.
    inflater.inflate(R.layout.ib_view_chat_input, parent);
    return bind(parent);
  }

  @NonNull
  public static IbViewChatInputBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Checks run attachment button, message input, send button, separator; if the message field
    // alone is absent, id is R.id.messageInput when the block breaks.
    missingId: {
      id = R.id.attachmentButton;
      AppCompatImageButton attachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentButton == null) {
        break missingId;
      }

      id = R.id.messageInput;
      TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.topSeparator;
      // Typed as plain View, so any view class with this id is accepted.
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      return new IbViewChatInputBinding(rootView, attachmentButton, messageInput, sendButton,
          topSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringTable.get(70482).concat(missingId));
  }
}
