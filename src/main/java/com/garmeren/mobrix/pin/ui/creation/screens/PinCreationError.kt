/*
 * Shows a PIN error screen with a centered warning icon, a heading and a caption, and a sticky
 * footer holding close and retry buttons. The isChange flag decides whether the heading and
 * caption come from the change-error texts or the creation-error texts. Each button tap first runs
 * the screen's own lambda and then the matching PinErrorCallBack method. The preview renders the
 * change variant with callbacks that do nothing.
 */
package com.garmeren.mobrix.pin.ui.creation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.informational.FeedbackIconWarning
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.DarkLightPreview
import com.garmeren.mobrix.pin.ui.PinErrorCallBack
import com.garmeren.mobrix.pin.ui.localization.PinLocalization

@Composable
internal fun PinCreationError(
    appbar: TopAppbar,
    isChange: Boolean,
    back: PinErrorCallBack,
    localization: PinLocalization,
    onClose: () -> Unit,
    onTryAgain: () -> Unit,
) {
    // The scaffold scrolls with this state and the footer reads it through isScrollingBelowBottom,
    // so both must use this one instance or the footer would follow a different scroll position.
    val scrollState = rememberScrollState()
    ScaffoldUDS(
        true,
        appbar = appbar,
        footer = ScaffoldFooter.StickyFooterUDS(
            isScrollingBelowBottom(scrollState),
            content = {
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Vertical,
                    secondaryContent =
                    ButtonStackUDSContent(text = localization.creationError.closeButton.getString()) {
                        // Each close tap calls both handlers, the local onClose first and then the
                        // shared callback, so any state onClose changes is already updated when
                        // the callback runs.
                        onClose()
                        back.pinErrorCloseCallBack()
                    },
                    primaryContent =
                    ButtonStackUDSContent(text = localization.creationError.retryButton.getString()) {
                        // Retry works the same way as close: onTryAgain runs before
                        // pinErrorTryAgainCallBack. Retry sits in the primary slot and close in
                        // the secondary one.
                        onTryAgain()
                        back.pinErrorTryAgainCallBack()
                    })
            }),
        scrollState = scrollState
    ) {
        // The outer column takes the full width so the inner column, which only wraps its content,
        // can be centered horizontally inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                FeedbackIconWarning()

                // For example, isChange = true takes both errorHeadingChange and errorTextChange
                // from changeError. The button labels always come from creationError, whatever the
                // flag is.
                HeadlineGroupUDS(
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        if (isChange) localization.changeError.errorHeadingChange.getString() else localization.creationError.errorHeading.getString()
                    ),
                    overline = HeadlineGroupOverline.None,
                    caption = HeadlineGroupCaption.RichText(
                        if (isChange) localization.changeError.errorTextChange.getString() else localization.creationError.errorText.getString()
                    ),
                    alignment = HeadlineGroupAlignment.Center,
                )
            }
        }
    }
}

@DarkLightPreview
@Composable
fun PinCreationErrorPreview() {
    UnifiedDesignSystemTheme {
        // With isChange = true and a default PinLocalization, the preview shows the change-error
        // texts.
        PinCreationError(
            appbar = NavigationBarUDS(),
            isChange = true,
            back = object : PinErrorCallBack {
                override fun pinErrorCloseCallBack() {
                }

                override fun pinErrorTryAgainCallBack() {
                }
            },
            localization = PinLocalization(),
            onClose = { },
            onTryAgain = {},
        )
    }
}
