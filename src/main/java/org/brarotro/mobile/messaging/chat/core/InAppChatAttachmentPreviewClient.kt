package org.brarotro.mobile.messaging.chat.core

/**
 * Client-side interface to communicate with the in-app-chat web-view.
 */
interface InAppChatAttachmentPreviewClient {
    /**
     * Sends message to the in-app-chat web-view to instruct it to download an attachment and handle it with an external app.
     */
    fun downloadAttachment()
}
