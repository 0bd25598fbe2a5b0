/*
 * Groups the localization settings for the assistant's chat screen, dialogs, socket error
 * messages, feedback screens, alerts and widgets into one value that can be passed around as a
 * single object.
 */
package com.garmeren.mobrix.virtualassistant

/**
 * Every parameter has a default instance, so a caller overrides only the sections it needs; for
 * example, VirtualAssistantLocalizer(chatScreen = custom) keeps the other ten defaults, and copy()
 * swaps sections later the same way.
 */
data class VirtualAssistantLocalizer(
    val chatScreen: ChatScreenLocalization = ChatScreenLocalization(),
    val sessionExpireDialog: SessionExpireDialogLocalization = SessionExpireDialogLocalization(),
    val noInternetConnectionErrorDialogLocalization: NoInternetConnectionErrorDialogLocalization =
        NoInternetConnectionErrorDialogLocalization(),
    val systemErrorDialogLocalization: SystemErrorDialogLocalization =
        SystemErrorDialogLocalization(),
    val resendMessageDialogLocalization: ResendMessageDialogLocalization =
        ResendMessageDialogLocalization(),
    val recordAudioPermissionDialogLocalization: RecordAudioPermissionDialogLocalization =
        RecordAudioPermissionDialogLocalization(),
    val socketErrorMessageLocalizer: SocketErrorMessageLocalizer = SocketErrorMessageLocalizer(),
    val feedbackDialogLocalizer: FeedbackDialogLocalizer = FeedbackDialogLocalizer(),
    val feedbackScreenLocalizer: FeedbackScreenLocalizer = FeedbackScreenLocalizer(),
    val alertMessagesLocalizer: AlertMessagesLocalizer = AlertMessagesLocalizer(),
    val widgetsLocalizer: WidgetsLocalizer = WidgetsLocalizer()
)
