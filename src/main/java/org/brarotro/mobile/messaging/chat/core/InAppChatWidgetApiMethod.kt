package org.brarotro.mobile.messaging.chat.core

/**
 * Chat widget API methods used to instruct the chat widget to perform actions.
 *
 */
enum class InAppChatWidgetApiMethod {
    /**
     * Used to set the chat widget color scheme to `DARK`, `LIGHT` or `AUTO`.
     */
    set_theme,

    /**
     * Used to trigger the chat widget resume event.
     */
    mobile_chat_resume,

    /**
     * Used to trigger the chat widget pause event.
     */
    mobile_chat_pause,

    /**
     * Used to send contextual metadata to the chat widget.
     */
    send_contextual_data,

    /**
     * Used to set the chat widget language.
     */
    set_language,

    /**
     * Used to show the thread list of the chat widget.
     */
    show_thread_list,

    /**
     * Used to send the draft message of the chat widget.
     */
    send_draft,

    /**
     * Used to send a message with the base64 attachment.
     */
    send_message_with_attachment,

    /**
     * Used to send a message.
     */
    send_message,

    /**
     * Used to initialize the chat widget view.
     */
    show,

    /**
     * Used to set a chat widget into initial interaction state.
     */
    init_chat,

    /**
     * Used to identify the contact user by the `pushRegistrationId`.
     */
    identify,

    /**
     * Used to configure chat widget.
     */
    config
}
