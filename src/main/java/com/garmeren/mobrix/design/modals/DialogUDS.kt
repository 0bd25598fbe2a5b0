/*
 * Shows a modal card dialog on top of Compose's Dialog window. Whether `onDismissRequest` is null
 * decides if the dialog is closable. That one flag controls back-press and outside-click
 * dismissal, the close icon, the title's side padding and the close accessibility action. The
 * icon-less overload forwards to the icon overload, which places DialogContent inside the window.
 * DialogContent stacks an optional icon, title, caption, optional body and button stack in a
 * scrolling column, with the close icon overlaid at the top-end. The card's semantics merge its
 * children and offer every button and the close action as custom accessibility actions.
 */
package com.garmeren.mobrix.design.modals

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifNotNull

import StringLookup.StringLookup

/**
 * Icon-less entry point that forwards with a null painter and description, so DialogContent starts
 * the column with a padding_3 spacer instead of an icon.
 */
@Composable
public fun DialogUDS(
    title: RichText,
    caption: RichText,
    buttonsContainer: ButtonStackContainer?,
    modifier: Modifier = Modifier,
    dialogUDSTestTags: DialogUDSTestTags = DialogUDSTestTags(),
    closeLabel: String = stringResource(id = R.string.ui_dialog_close),
    contentBody: (@Composable () -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
) {
    DialogUDS(
        title = title,
        caption = caption,
        painter = null,
        iconDescription = null,
        buttonsContainer = buttonsContainer,
        modifier = modifier,
        dialogUDSTestTags = dialogUDSTestTags,
        closeLabel = closeLabel,
        contentBody = contentBody,
        onDismissRequest = onDismissRequest,
    )
}

@Composable
public fun DialogUDS(
    title: RichText,
    caption: RichText,
    painter: Painter?,
    iconDescription: String?,
    buttonsContainer: ButtonStackContainer?,
    modifier: Modifier = Modifier,
    dialogUDSTestTags: DialogUDSTestTags = DialogUDSTestTags(),
    closeLabel: String = stringResource(id = R.string.ui_dialog_close),
    contentBody: (@Composable () -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
) {
    // A null dismisser makes the dialog modal. Back press and outside taps are ignored, and
    // neither the close icon nor the close accessibility action appears.
    val isClosable: Boolean = onDismissRequest != null
    // Dialog takes a non-null callback, so a no-op stands in when none is given.
    // usePlatformDefaultWidth = false lets the window use the full width, and the card's
    // fillMaxWidth and padding_4 then set its real width.
    Dialog(
        onDismissRequest = onDismissRequest ?: { },
        properties = DialogProperties(
            dismissOnBackPress = isClosable, // dismiss happens only if the dismisser is non-null
            dismissOnClickOutside = isClosable, // dismiss happens only if the dismisser is non-null
            usePlatformDefaultWidth = false,
        ),
    ) {
        DialogContent(
            modifier = modifier,
            isClosable = isClosable,
            onDismissRequest = onDismissRequest,
            painter = painter,
            iconDescription = iconDescription,
            title = title,
            caption = caption,
            buttonsContainer = buttonsContainer,
            dialogUDSTestTags = dialogUDSTestTags,
            closeLabel = closeLabel,
            contentBody = contentBody,
        )
    }
}

/**
 * Applies the same dismissal rules but draws no Surface, padding, semantics or close icon, so the
 * caller's content makes up the whole dialog.
 */
@Composable
public fun DialogUDS(
    content: @Composable () -> Unit,
    onDismissRequest: (() -> Unit)? = null,
) {
    val isClosable: Boolean = onDismissRequest != null
    Dialog(
        onDismissRequest = onDismissRequest ?: { },
        properties = DialogProperties(
            dismissOnBackPress = isClosable, // dismiss happens only if the dismisser is non-null
            dismissOnClickOutside = isClosable, // dismiss happens only if the dismisser is non-null
            usePlatformDefaultWidth = false,
        ),
    ) {
        content()
    }
}

/**
 * `caption` is nullable here, but both public callers pass a non-null RichText, so from them the
 * caption block always renders.
 */
@Composable
private fun DialogContent(
    modifier: Modifier,
    isClosable: Boolean,
    onDismissRequest: (() -> Unit)?,
    painter: Painter?,
    iconDescription: String?,
    title: RichText,
    caption: RichText?,
    buttonsContainer: ButtonStackContainer?,
    dialogUDSTestTags: DialogUDSTestTags = DialogUDSTestTags(),
    closeLabel: String = stringResource(id = R.string.ui_dialog_close),
    contentBody: (@Composable () -> Unit)? = null,
) {
    // The caller's modifier comes first. The padding is applied before Surface draws its shape, so
    // it acts as an outer margin between the window edge and the card.
    val semanticsModifier = modifier
        .fillMaxWidth()
        .padding(UnifiedDesignSystemTheme.spaces.padding_4)
        .testTag(dialogUDSTestTags.container)
        .semantics(
            mergeDescendants = true,
            properties = remember(
                onDismissRequest,
                buttonsContainer,
                closeLabel,
            ) {
                {
                    // listOfNotNull drops the missing entries and keeps the order primary,
                    // secondary, tertiary, close. For example, a container with only a primary
                    // button plus a non-null dismisser yields two actions. Each action returns
                    // true to report that it was handled.
                    customActions = listOfNotNull(
                        buttonsContainer?.let {
                            // `primary` is read without a null check, so any container always
                            // contributes at least this action.
                            CustomAccessibilityAction(
                                label = it.primary.text,
                                action = {
                                    it.primary.onClick()
                                    true
                                },
                            )
                        },
                        buttonsContainer?.secondary?.let {
                            CustomAccessibilityAction(
                                label = it.text,
                                action = {
                                    it.onClick()
                                    true
                                },
                            )
                        },
                        buttonsContainer?.tertiary?.let {
                            CustomAccessibilityAction(
                                label = it.text,
                                action = {
                                    it.onClick()
                                    true
                                },
                            )
                        },
                        onDismissRequest?.let {
                            // Uses the same closeLabel as the close icon's contentDescription, so
                            // the spoken action matches the icon.
                            CustomAccessibilityAction(
                                label = closeLabel,
                                action = {
                                    it.invoke()
                                    true
                                },
                            )
                        },
                    )
                }
            },
        )

    Surface(
        modifier = semanticsModifier,
        shape = UnifiedDesignSystemTheme.shapes.radius5,
        color = UnifiedDesignSystemTheme.colors.surfaceModal,
        shadowElevation = UnifiedDesignSystemTheme.elevations.elevation3,
    ) {
        // The Box lets the close icon sit over the column. Because the icon is a sibling of the
        // scrolling column and not inside it, it stays pinned to the corner while the content
        // scrolls.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // verticalScroll lets content taller than the window scroll instead of being clipped.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With an icon, the gap below it is padding_1_0. Without one, a padding_3 spacer
                // keeps the title off the top edge.
                painter?.let {
                    // Tinted with tintPrimary, so the painter's own colours are replaced by the
                    // theme colour.
                    Icon(
                        painter = it,
                        contentDescription = iconDescription,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = UnifiedDesignSystemTheme.spaces.padding_4,
                            )
                            .align(Alignment.CenterHorizontally)
                            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                            .size(32.dp)
                            .testTag(dialogUDSTestTags.icon),
                        tint = UnifiedDesignSystemTheme.colors.tintPrimary,
                    )
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                } ?: Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3))

                // When closable, the wider padding_6 side inset keeps the centered title clear of
                // the close icon overlaid at the top-end. Otherwise it matches the caption's
                // padding_4.
                RichTextUDS(
                    text = title,
                    style = RichTextComponentStyle.DialogTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = if (isClosable) {
                                UnifiedDesignSystemTheme.spaces.padding_6
                            } else {
                                UnifiedDesignSystemTheme.spaces.padding_4
                            },
                        )
                        .testTag(dialogUDSTestTags.title),
                    textAlign = TextAlign.Center,
                )
                // The padding_2_0 spacer is added only together with the caption, so a missing
                // caption leaves no empty gap.
                caption?.let {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
                    RichTextUDS(
                        text = it,
                        style = RichTextComponentStyle.DialogCaption,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = UnifiedDesignSystemTheme.spaces.padding_4,
                            )
                            .testTag(dialogUDSTestTags.caption),
                        textAlign = TextAlign.Center,
                    )
                }
                // The body goes between the caption and the buttons with no spacing added around
                // it, so the caller supplies any spacing it needs.
                contentBody?.invoke()
                buttonsContainer?.let {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    // The test tag is chained onto the container's own modifier through copy, so
                    // any modifier the caller set is kept.
                    it
                        .copy(
                            modifier = it.modifier.testTag(dialogUDSTestTags.buttonStack),
                        )
                        .Composable()
                } ?: Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_3))
            }

            // Drawn after the column, so it sits on top. onDismissRequest is non-null whenever
            // isClosable is true, so the ifNotNull click handler is attached in this branch.
            if (isClosable) {
                Icon(
                    painter = painterResource(id = R.drawable.ui_ic_close),
                    contentDescription = closeLabel,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        .ifNotNull(onDismissRequest) { localOnDismissRequest ->
                            Modifier.clickable { localOnDismissRequest() }
                        }
                        .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                        .size(UnifiedDesignSystemTheme.spaces.padding_3)
                        .testTag(dialogUDSTestTags.closeIcon),
                    tint = UnifiedDesignSystemTheme.colors.tintSecondary,
                )
            }
        }
    }
}

// region Sample

@Composable
private fun DialogUDSExample() {
    // Sample of a closable dialog with a danger-coloured title, a caption carrying a link
    // attribute, one horizontal primary button and an empty body. Every callback is a no-op.
    DialogUDS(
        title = RichText(
            text = StringLookup.lookup(90932),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Style(
                        color = UnifiedDesignSystemTheme.colors.solidDanger,
                    ),
                    wholeText = true,
                ),
            ),
        ),
        caption = RichText(
            text = StringLookup.lookup(90936),
            attributes = listOf(
                RichTextAttribute(
                    attributeType = RichTextAttributeType.Link(
                        link = StringLookup.lookup(90934),
                        onLinkClicked = {},
                    ),
                    textToSet = StringLookup.lookup(90935),
                ),
            ),
        ),
        buttonsContainer = ButtonStackContainer(
            primary = ButtonStackUDSContent(
                text = StringLookup.lookup(90937),
                onClick = {},
            ),
            orientation = ButtonStackOrientation.Horizontal,
        ),
        contentBody = {},
        onDismissRequest = {},
    )
}

@Composable
fun DialogUDSExamplePreview() {
    // The sample runs inside UnifiedDesignSystemTheme, whose colours, spaces, shapes and
    // elevations the dialog reads.
    UnifiedDesignSystemTheme {
        DialogUDSExample()
    }
}

// endregion Sample
