/*
 * Builds the footer of the PDF viewer scaffold in one of two forms: a swipe-to-confirm control or
 * a single outlined button. The screen calls content with the loaded file, its scroll position and
 * stickiness. Each form combines those inputs with its own flags into a ScaffoldFooter. Both forms
 * fall back to a loading state while the file is null or isLoading is set. The button form can
 * pass the file to an outside app through openPdfApp, which shares it by content URI and shows a
 * toast when no app accepts it.
 */
package com.garmeren.mobrix.pdfviewer.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.button.SwiperContent
import com.garmeren.mobrix.design.button.SwiperStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.pdfviewer.localization.ViewerLocalization
import ypncmcas.t
import java.io.File

/**
 * content is composable, so subclasses may use remember and LocalContext and it must be called
 * during composition.
 */
public sealed class PdfViewerFooter {

    @Composable
    abstract fun content(
        file: File?,
        isScrolledToEnd: Boolean,
        isSticky: Boolean,
        localization: ViewerLocalization,
    ): ScaffoldFooter

    public data class PdfViewerFooterSwiper(
        val buttonLabel: String,
        val isEnabled: Boolean = true,
        val isLoading: Boolean = false,
        val scrollToEnable: Boolean = false,
        val swiperStateUDS: SwiperStateUDS? = null,
        val helperText: String? = null,
        val helperTextSuccess: String? = null,
        val onSwiped: () -> Unit
    ) : PdfViewerFooter() {

        @Composable
        override fun content(
            file: File?,
            isScrolledToEnd: Boolean,
            isSticky: Boolean,
            localization: ViewerLocalization
        ): ScaffoldFooter {
            // Remembered without keys, so the flag survives recomposition and onSwiped runs at
            // most once while this footer stays composed, even if the swiper reports several
            // swipes.
            val isSwiped = remember { mutableStateOf(false) }

            // The swiper appears only when a file exists and loading is off; otherwise a loading
            // button with the same label takes its place.
            return if (file != null && !isLoading) {
                // With scrollToEnable true, isEnabled true and isScrolledToEnd false, the swiper
                // is disabled until the user reaches the end; with scrollToEnable false only
                // isEnabled counts. Both the label and the success label use buttonLabel.
                ScaffoldFooter.SwiperFooterUDS(
                    swiper = SwiperContent(
                        label = buttonLabel,
                        labelSuccess = buttonLabel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(UnifiedDesignSystemTheme.spaces.padding_0_5),
                        helperText = helperText,
                        helperTextSuccess = helperTextSuccess,
                        enabled = if (scrollToEnable) isEnabled && isScrolledToEnd else isEnabled,
                        swiperState = swiperStateUDS,
                        onSwiped = remember(this) {
                            {
                                // The flag is set before the callback, so a swipe reported again
                                // during onSwiped already sees it as true.
                                if (!isSwiped.value) {
                                    isSwiped.value = true
                                    onSwiped.invoke()
                                }
                            }
                        }
                    ),
                    applySticky = isSticky
                )
            } else {
                // This loading state drops the helper texts and the swipe callback, and its click
                // handler is a remembered no-op.
                ScaffoldFooter.StickyFooterUDS(
                    content = {
                        ButtonStackUDS(
                            ButtonStackUDSContent(
                                text = buttonLabel,
                                buttonState = ButtonState.Loading,
                                style = ButtonStyle.Outlined,
                                onClick = remember { {} }
                            ),
                        )
                    },
                )
            }
        }
    }

    public data class PdfViewerFooterButton(
        val isEnabled: Boolean,
        val isLoading: Boolean,
        val scrollToEnable: Boolean,
        val footerButtonClickHandler: FooterButtonClickHandler = FooterButtonClickHandler.OpenFile,
        val buttonLabel: String? = null
    ) : PdfViewerFooter() {

        @Composable
        override fun content(
            file: File?,
            isScrolledToEnd: Boolean,
            isSticky: Boolean,
            localization: ViewerLocalization
        ): ScaffoldFooter {
            // LocalContext can only be read during composition, so it is captured here for the
            // click lambda.
            val context = LocalContext.current
            // Resolved during composition and captured by the click lambda, which passes it on for
            // the toast.
            val errorString = localization.downloadError.getString()
            return ScaffoldFooter.StickyFooterUDS(
                applySticky = isSticky,
                content = {
                    ButtonStackUDS(
                        ButtonStackUDSContent(
                            text = buttonLabel ?: localization.downloadButton.getString(),
                            buttonState = if (isLoading || file == null) {
                                // Loading takes priority over every other flag, so a null file
                                // shows Loading even when isEnabled is false. Example: file
                                // present, not loading, isEnabled true, scrollToEnable true and
                                // not scrolled to the end gives Disabled; after scrolling it gives
                                // Default.
                                ButtonState.Loading
                            } else when {
                                !isEnabled -> ButtonState.Disabled
                                scrollToEnable && !isScrolledToEnd -> ButtonState.Disabled
                                else -> ButtonState.Default
                            },
                            style = ButtonStyle.Outlined,
                            onClick = remember(this@PdfViewerFooterButton, file, context, errorString) {
                                {
                                    // The remember keys are this data class, file, context and
                                    // errorString, so the lambda is rebuilt when any field or
                                    // input changes. A custom handler ignores the file, while both
                                    // open variants need it and do nothing when it is null.
                                    when (footerButtonClickHandler) {
                                        is FooterButtonClickHandler.CustomClickHandler -> footerButtonClickHandler.onClick()
                                        is FooterButtonClickHandler.OpenPDFFile,
                                        FooterButtonClickHandler.OpenFile -> {
                                            file?.openPdfApp(
                                                context = context,
                                                packageName = context.packageName,
                                                errorString = errorString
                                            )
                                        }
                                    }
                                }
                            }
                        ),
                    )
                },
            )
        }
    }

    internal fun File.openPdfApp(context: Context, packageName: String, errorString: String) {
        // getUriForFile needs an authority that matches a FileProvider registered for the app,
        // built here from the package name. It runs outside the try, so only a missing handler
        // activity becomes a toast.
        val uri: Uri = FileProvider.getUriForFile(context, packageName + t.a(71649), this)
        val mIntent = Intent(t.a(71650))
        // Assigning flags replaces any earlier ones, so the read grant is added afterwards rather
        // than set first.
        mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mIntent.setDataAndType(uri, t.a(71651))
        // Without this grant the receiving app could not read the content URI.
        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            context.startActivity(mIntent)
        } catch (e: ActivityNotFoundException) {
            // A long toast shows the localized error when no installed app accepts the intent.
            Toast.makeText(
                /* context = */ context,
                /* text = */ errorString,
                /* duration = */ Toast.LENGTH_LONG
            ).show()
        }
    }
}
