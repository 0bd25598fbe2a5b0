/*
 * Turns a failed API call into one of six error screen types and shows that type as a warning
 * icon, a title, a message and a close button. ErrorScreen classifies the exception once with
 * handleApiErrorException. ErrorScreenContent then gets the title and message for that type from
 * the localizer and lays them out in a scrollable scaffold with a sticky footer. The system back
 * gesture and the close button both report the same type through userCloseClicked, so navigation
 * is left to the caller. The preview functions send sample error responses through the same path.
 */
package com.garmeren.mobrix.foreignpayments.error

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.DarkLightPreview
import com.garmeren.mobrix.foreignPaymentsData.domains.ApiErrorException
import com.garmeren.mobrix.foreignPaymentsData.domains.ErrorsResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.HttpStatusCode
import com.garmeren.mobrix.foreignPaymentsData.domains.ServiceError
import com.garmeren.mobrix.foreignpayments.ErrorScreenLocalizer
import com.garmeren.mobrix.foreignpayments.R
import java.util.Calendar
import ypncmcas.t

/**
 * Entry point for the screen. A null exception is classified like any other input, so the preview
 * with no arguments still renders a screen.
 */
@Composable
fun ErrorScreen(apiErrorException: ApiErrorException? = null, localization: ErrorScreenLocalizer, userCloseClicked: (ErrorScreenType) -> Unit) {
    // remember has no keys, so the type is computed only on first composition. A different
    // apiErrorException passed later does not reclassify a screen that is already shown.
    val type = remember { handleApiErrorException(apiErrorException) }
    // Back is always intercepted, so leaving the screen is up to the caller. It gets the same type
    // the close button would send.
    BackHandler(enabled = true) {
        userCloseClicked(type)
    }
    ErrorScreenContent(type, localization, userCloseClicked)
}

/**
 * Renders a type that is already classified. It never looks at the exception itself.
 */
@Composable
private fun ErrorScreenContent(
    type: ErrorScreenType,
    localization: ErrorScreenLocalizer,
    userCloseClicked: (ErrorScreenType) -> Unit
) {
    // Read here because the title and message getters take a Context, while the close button label
    // below is fetched without one.
    val context = LocalContext.current
    // Title (first) and message (second) are resolved once and kept across recompositions. With no
    // keys, a new type or localizer does not refresh the texts.
    val texts = remember {
        mutableStateOf(
            Pair(
                getTitleForErrorScreenType(context, type, localization),
                getMessageForErrorScreenType(context, type, localization)
            )
        )
    }
    // The same scroll state goes to both the footer's isScrollingBelowBottom check and the
    // scaffold, so both read one scroll position.
    val scrollState = rememberScrollState()
    ScaffoldUDS(
        true,
        contentAlignment = Alignment.Center,
        footerStack = ScaffoldFooter.StickyFooterUDS(
            isScrollingBelowBottom(scrollState)
        ) {
            // The close button passes the type captured in this composition, matching what the
            // BackHandler sends.
            ButtonStackUDS(
                ButtonStackUDSContent(
                    text = localization.closeButtonLabel.getString(),
                    onClick = { userCloseClicked(type) }
                )
            )
        },
        scrollState = scrollState
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The warning icon uses the title as its accessibility description, so it changes
                // with the error type.
                Image(
                    painter = painterResource(id = R.drawable.ui_ic_feedback_warning),
                    contentDescription = texts.value.first
                )
            }
            // The heading shows the title and the caption shows the message. No overline is shown.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(texts.value.first),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(texts.value.second),
            )
        }
    }
}

/**
 * Picks a screen type from the first service error. The when runs top-down and the first match
 * wins, so a narrow rule must come before a broader rule with the same code and source.
 */
fun handleApiErrorException(
    apiErrorException: ApiErrorException?
): ErrorScreenType {
    // Only the first error counts, and later entries are ignored. A missing exception, response or
    // list, or an empty list, leaves error null, and every comparison below then sees null.
    val error = apiErrorException?.errorResponse?.errors?.firstOrNull()
    return when {
        // This rule checks type alone, with any code or source, so it beats every rule below it.
        error?.type == t.a(14906) -> ErrorScreenType.TRANSFER_CANT_BE_COMPLETED
        error?.code == HttpStatusCode.NOT_FOUND.code && error?.type == t.a(14908) && error?.source == t.a(14907) -> ErrorScreenType.SOMETHING_WENT_WRONG
        error?.code == HttpStatusCode.NOT_FOUND.code && error?.type == t.a(14910) && error?.source == t.a(14909) -> ErrorScreenType.SOMETHING_WENT_WRONG
        // This rule must stay above the next one. For example, code INTERNAL_SERVER_ERROR with
        // source t.a(14907) and type t.a(14911) gives TRANSFER_INTERRUPTED here, while any other
        // type with the same code and source falls to SOMETHING_WENT_WRONG.
        error?.code == HttpStatusCode.INTERNAL_SERVER_ERROR.code && error?.source == t.a(14907) && error?.type == t.a(14911) -> ErrorScreenType.TRANSFER_INTERRUPTED
        error?.code == HttpStatusCode.INTERNAL_SERVER_ERROR.code && error?.source == t.a(14907) -> ErrorScreenType.SOMETHING_WENT_WRONG
        error?.code == HttpStatusCode.SERVICE_UNAVAILABLE.code && error?.source == t.a(14912) -> ErrorScreenType.SOMETHING_WENT_WRONG
        error?.code == HttpStatusCode.BAD_REQUEST.code && error?.source == t.a(14907) && error?.type == t.a(14913) -> ErrorScreenType.TRANSFER_INTERRUPTED
        error?.code == HttpStatusCode.INTERNAL_SERVER_ERROR.code && error?.source == t.a(14914) -> ErrorScreenType.SOMETHING_WENT_WRONG
        error?.code == HttpStatusCode.SERVICE_UNAVAILABLE.code && error?.source == t.a(14915) -> ErrorScreenType.SOMETHING_WENT_WRONG
        // SERVICE_UNAVAILABLE maps differently by source: sources t.a(14909) and t.a(14916) give
        // TRANSFER_INTERRUPTED, while t.a(14912) and t.a(14915) above give SOMETHING_WENT_WRONG.
        error?.code == HttpStatusCode.SERVICE_UNAVAILABLE.code && error?.source == t.a(14909) -> ErrorScreenType.TRANSFER_INTERRUPTED
        error?.code == HttpStatusCode.SERVICE_UNAVAILABLE.code && error?.source == t.a(14916) -> ErrorScreenType.TRANSFER_INTERRUPTED
        // For source t.a(14916), INTERNAL_SERVER_ERROR gives SOMETHING_WENT_WRONG, while
        // SERVICE_UNAVAILABLE above gives TRANSFER_INTERRUPTED.
        error?.code == HttpStatusCode.INTERNAL_SERVER_ERROR.code && error?.source == t.a(14916) -> ErrorScreenType.SOMETHING_WENT_WRONG
        error?.code == HttpStatusCode.FORBIDDEN.code && error?.source == t.a(14917) -> ErrorScreenType.TRANSACTION_REJECTED
        error?.code == HttpStatusCode.GONE.code && error?.source == t.a(14916) -> ErrorScreenType.SESSION_EXPIRED
        error?.code == HttpStatusCode.BAD_REQUEST.code && error?.source == t.a(14907) && error?.type == t.a(14918) -> ErrorScreenType.TRANSFER_CANT_BE_COMPLETED
        error?.code == HttpStatusCode.BAD_REQUEST.code && error?.source == t.a(14916) && error?.type == t.a(14918) -> ErrorScreenType.TRANSFER_CANT_BE_COMPLETED
        error?.code == HttpStatusCode.UNAUTHORIZED.code && error?.source == t.a(14907) -> ErrorScreenType.AUTHORIZATION_FAILED
        else -> ErrorScreenType.SOMETHING_WENT_WRONG
    }
}

/**
 * The when has no else, so it covers every ErrorScreenType. Adding a new type will not compile
 * until it is mapped here and in getMessageForErrorScreenType.
 */
fun getTitleForErrorScreenType(
    context: Context,
    errorScreenType: ErrorScreenType,
    localization: ErrorScreenLocalizer
): String {
    return when (errorScreenType) {
        ErrorScreenType.SOMETHING_WENT_WRONG -> localization.somethingWentWrongTitle.getString(context)
        ErrorScreenType.TRANSFER_INTERRUPTED -> localization.transferInterruptedTitle.getString(context)
        ErrorScreenType.TRANSACTION_REJECTED -> localization.transactionRejectedTitle.getString(context)
        ErrorScreenType.SESSION_EXPIRED -> localization.sessionExpiredTitle.getString(context)
        ErrorScreenType.TRANSFER_CANT_BE_COMPLETED -> localization.transferCantBeCompletedTitle.getString(context)
        ErrorScreenType.AUTHORIZATION_FAILED -> localization.authorizationFailedTitle.getString(context)
    }
}

/**
 * Mirrors getTitleForErrorScreenType branch for branch, reading the Message entry of the localizer
 * instead of the Title entry.
 */
fun getMessageForErrorScreenType(
    context: Context,
    errorScreenType: ErrorScreenType,
    localization: ErrorScreenLocalizer
): String {
    return when (errorScreenType) {
        ErrorScreenType.SOMETHING_WENT_WRONG -> localization.somethingWentWrongMessage.getString(context)
        ErrorScreenType.TRANSFER_INTERRUPTED -> localization.transferInterruptedMessage.getString(context)
        ErrorScreenType.TRANSACTION_REJECTED -> localization.transactionRejectedMessage.getString(context)
        ErrorScreenType.SESSION_EXPIRED -> localization.sessionExpiredMessage.getString(context)
        ErrorScreenType.TRANSFER_CANT_BE_COMPLETED -> localization.transferCantBeCompletedMessage.getString(context)
        ErrorScreenType.AUTHORIZATION_FAILED -> localization.authorizationFailedMessage.getString(context)
    }
}

/**
 * Passes no exception, so the classifier gets null.
 */
@DarkLightPreview
@Composable
fun SomethingWentWrongErrorScreenPreview() {
    UnifiedDesignSystemTheme {
        ErrorScreen(localization = ErrorScreenLocalizer(), userCloseClicked = {})

    }
}

/**
 * Only the first error, with source "transferOutcome" and code 503, is classified. The second
 * error, with code 400, has no effect.
 */
@DarkLightPreview
@Composable
fun TransferInterruptedErrorScreenPreview() {
    UnifiedDesignSystemTheme {
        ErrorScreen(ApiErrorException(errorResponse = ErrorsResponse(listOf(ServiceError(source = "transferOutcome", type = t.a(14907), code = 503, message = t.a(14907)), ServiceError(source = "transferRecipient", type = t.a(14907), code = 400, message = t.a(14907))))), localization = ErrorScreenLocalizer(), userCloseClicked = {})
    }
}

/**
 * Code 403 with source t.a(14917), the same source that the FORBIDDEN rule checks.
 */
@DarkLightPreview
@Composable
fun TransactionRejectedErrorScreenPreview() {
    UnifiedDesignSystemTheme {
        ErrorScreen(ApiErrorException(errorResponse = ErrorsResponse(listOf(ServiceError(source = t.a(14917), type = t.a(14919), code = 403, message = t.a(14919))))), localization = ErrorScreenLocalizer(), userCloseClicked = {})
    }
}

/**
 * Code 410 with source t.a(14916), the same source that the GONE rule checks.
 */
@DarkLightPreview
@Composable
fun SessionExpiredErrorScreenPreview() {
    UnifiedDesignSystemTheme {
        ErrorScreen(ApiErrorException(errorResponse = ErrorsResponse(listOf(ServiceError(source = t.a(14916), type = t.a(14919), code = 410, message = t.a(14919))))), localization = ErrorScreenLocalizer(), userCloseClicked = {})
    }
}

/**
 * Type t.a(14918) with code 400, which the two BAD_REQUEST rules check. Here the source is the
 * literal "transferRecipient".
 */
@DarkLightPreview
@Composable
fun TransferCantBeCompletedErrorScreenPreview() {
    UnifiedDesignSystemTheme {
        ErrorScreen(ApiErrorException(errorResponse = ErrorsResponse(listOf(ServiceError(source = "transferRecipient", type = t.a(14918), code = 400, message = t.a(14918))))), localization = ErrorScreenLocalizer(), userCloseClicked = {})
    }
}

/**
 * Code 401 with the literal source "transferRecipient" goes through the same classifier. The
 * UNAUTHORIZED rule matches only when the source equals t.a(14907).
 */
@DarkLightPreview
@Composable
fun AuthorizationFailedErrorScreenPreview() {
    UnifiedDesignSystemTheme {
        ErrorScreen(ApiErrorException(errorResponse = ErrorsResponse(listOf(ServiceError(source = "transferRecipient", type = t.a(14919), code = 401, message = t.a(14919))))), localization = ErrorScreenLocalizer(), userCloseClicked = {})
    }
}
