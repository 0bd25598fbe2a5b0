// STAND-IN (outside code): missing chat SDK view, written from its callers (IbFragmentChatBinding, ib_fragment_chat, ib_view_chat_input and the InAppChatInputViewStyleable attributes of R.styleable). The message field with its attachment and send buttons, set from the layout's attributes.
package org.brarotro.mobile.messaging.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import org.brarotro.mobile.messaging.chat.R
import org.brarotro.mobile.messaging.chat.databinding.IbViewChatInputBinding

/** The chat's input row: ib_view_chat_input inflated into this view. */
class InAppChatInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val binding: IbViewChatInputBinding

    init {
        orientation = VERTICAL
        binding = IbViewChatInputBinding.inflate(LayoutInflater.from(context), this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.InAppChatInputViewStyleable)
        try {
            a.getText(R.styleable.InAppChatInputViewStyleable_ibChatInputHintText)?.let { binding.messageInput.hint = it }
            a.getColorStateList(R.styleable.InAppChatInputViewStyleable_ibChatInputTextColor)?.let { binding.messageInput.setTextColor(it) }
            a.getColorStateList(R.styleable.InAppChatInputViewStyleable_ibChatInputHintTextColor)?.let { binding.messageInput.setHintTextColor(it) }
            a.getDrawable(R.styleable.InAppChatInputViewStyleable_ibChatInputAttachmentIcon)?.let { binding.attachmentButton.setImageDrawable(it) }
            a.getDrawable(R.styleable.InAppChatInputViewStyleable_ibChatInputSendIcon)?.let { binding.sendButton.setImageDrawable(it) }
            if (a.hasValue(R.styleable.InAppChatInputViewStyleable_ibChatInputSeparatorLineColor)) {
                binding.topSeparator.setBackgroundColor(a.getColor(R.styleable.InAppChatInputViewStyleable_ibChatInputSeparatorLineColor, 0))
            }
            binding.topSeparator.visibility =
                if (a.getBoolean(R.styleable.InAppChatInputViewStyleable_ibChatInputSeparatorLineVisible, true)) View.VISIBLE else View.GONE
        } finally {
            a.recycle()
        }
    }
}
