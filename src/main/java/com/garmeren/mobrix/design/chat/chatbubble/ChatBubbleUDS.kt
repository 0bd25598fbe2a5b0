/*
 * Renders chat message bubbles with Jetpack Compose. The list overload walks a run of messages
 * from one owner, gives each a position (First, Middle or Last), and passes it to BubbleContent.
 * BubbleContent lays out the sender name, avatar, bubble body, timestamp, error icon and retry
 * label. BubbleInnerContent draws the body with a corner shape from getBubbleShape, cross-fades
 * between content types, and overlays a status badge on the app user's messages. State is local: a
 * tap-driven selection key recreates the text SelectionContainer, and Animatables started once
 * through LaunchedEffect(Unit) drive the entry, error-icon and badge animations when animated is
 * true, while the typing dots always animate.
 */
package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.animation.EaseOutUDS
import com.garmeren.mobrix.design.avatar.AvatarSize
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.avatar.AvatarUDS
import com.garmeren.mobrix.design.chat.ChatTimestampUDS
import com.garmeren.mobrix.design.chat.TimestampStyle
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.CompositionLocalProviderTextSelectionColorUDS
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.invisibleIf
import com.garmeren.mobrix.icons.base.UdsIcon

import java.util.Date

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import strings.StringPool

/**
 * ChatBubbleUDS
 *
 * This composable function represents a Chat Bubble component in the Unified Design System.
 *
 * It displays a series of chat bubbles from the same owner. The shape of each bubble is derived
 * from its position in the list, and the sender's name is shown only on the first bubble.
 *
 * The component adjusts its appearance based on the BubbleOwner (App user or other user),
 * such as alignment, colors and shape.
 *
 * @param owner The owner of the chat bubbles. Determines alignment, colors, and other properties.
 * @param items A list of BubbleItem objects representing the content of the chat bubbles.
 * @param senderAvatar A Painter used to draw the sender's avatar.
 * @param senderAvatarContentDescription The content description of the sender's avatar.
 * @param animated Whether the bubbles are animated.
 */
@Composable
fun ChatBubbleUDS(
    owner: BubbleOwner,
    items: List<BubbleItem>,
    senderAvatar: Painter,
    senderAvatarContentDescription: String? = null,
    animated: Boolean = LocalAnimations.current,
) {
    // Full width lets each bubble row grow to the row's end, so content can be aligned to the
    // owner's side inside it.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Worked example: three items give index 0 First with the sender name, index 1 Middle and
        // index 2 Last, all with isGrouped true. One item gives First with isGrouped false. An
        // empty list composes an empty Column.
        items.forEachIndexed { index, item ->
            BubbleContent(
                owner = owner,
                item = item,
                shape = when {
                    items.size == 1 -> BubbleShape.First
                    index == 0 -> BubbleShape.First
                    // Last is only reached for index > 0, so a two-item group renders First then
                    // Last with no Middle.
                    index == items.lastIndex -> BubbleShape.Last
                    else -> BubbleShape.Middle
                },
                senderAvatar = senderAvatar,
                senderAvatarContentDescription = senderAvatarContentDescription,
                animated = animated,
                senderNameVisible = index == 0,
                isGrouped = items.size > 1
            )
        }
    }
}

/**
 * ChatBubbleUDS
 *
 * This composable represents a chat message bubble with dynamic shapes, colors, and alignment
 * based on the message owner. It incorporates avatars, sender names, badges and error states.
 *
 * @param owner The BubbleOwner representing either "AppUser" or "OtherUser." Determines the
 *              bubble's alignment, color, and shape.
 * @param item The BubbleItem containing the message content, timestamp, and other properties.
 * @param shape The BubbleShape indicating the position of this bubble within a sequence of
 *              bubbles grouped by the same owner.
 * @param senderAvatar The Painter representing the sender's avatar.
 * @param senderAvatarContentDescription The content description of the sender's avatar.
 * @param animated Whether the bubble is animated.
 */
@Composable
fun ChatBubbleUDS(
    owner: BubbleOwner,
    item: BubbleItem,
    shape: BubbleShape,
    senderAvatar: Painter,
    senderAvatarContentDescription: String? = null,
    animated: Boolean = LocalAnimations.current,
) {
    // The caller picks the shape here. The name flag is always true, so the name still appears
    // only for OtherUser with a non-null senderName. isGrouped is false, so an OtherUser First
    // bubble gets the cut top-start corner, not the grouped bottom-start cut.
    Column(modifier = Modifier.fillMaxWidth()) {
        BubbleContent(
            owner = owner,
            item = item,
            shape = shape,
            senderAvatar = senderAvatar,
            senderAvatarContentDescription = senderAvatarContentDescription,
            animated = animated,
            senderNameVisible = true,
            isGrouped = false
        )
    }
}

@PreviewLightDark
@Composable
fun ChatBubbleUDSRichTextPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDS(
            owner = BubbleOwner.OtherUser,
            items = listOf(
                BubbleItem(
                    bubbleBadgeStatus = BubbleBadgeStatus.Read,
                    timestamp = Date(),
                    readContentDescription = "Read",
                    senderName = "Jordan",
                    bubbleContentType = BubbleContentType.Text(
                        listOf(
                            RichText("Some rich text"),
                            RichText("link")
                        ),
                        isContextMenuEnabled = true
                    ),
                )
            ),
            senderAvatar = painterResource(UdsIcon.History.asset),
        )
    }
}

/**
 * A File bubble is clickable over its whole clipped shape and calls the item's onClick without
 * arguments.
 */
@PreviewLightDark
@Composable
fun ChatBubbleUDSFilePreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDS(
            owner = BubbleOwner.OtherUser,
            items = listOf(
                BubbleItem(
                    bubbleBadgeStatus = BubbleBadgeStatus.Read,
                    timestamp = Date(),
                    readContentDescription = "Read",
                    senderName = "Jordan",
                    bubbleContentType = BubbleContentType.File(
                        fileName = "Document",
                        subtitle = "PDF",
                        fileContentDescription = "pdf",
                        onClick = {}
                    ),
                )
            ),
            senderAvatar = painterResource(UdsIcon.History.asset),
        )
    }
}

/**
 * A Deeplink bubble shows only title and subtitle. The url is not drawn, only passed to onClick
 * when the bubble is tapped.
 */
@PreviewLightDark
@Composable
fun ChatBubbleUDSDeeplinkPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDS(
            owner = BubbleOwner.OtherUser,
            items = listOf(
                BubbleItem(
                    bubbleBadgeStatus = BubbleBadgeStatus.Read,
                    timestamp = Date(),
                    readContentDescription = "Read",
                    senderName = "Jordan",
                    bubbleContentType = BubbleContentType.Deeplink(
                        title = "Title",
                        url = "https://docs.example/android/text",
                        onClick = {},
                        subtitle = "Subtitle",
                    ),
                )
            ),
            senderAvatar = painterResource(UdsIcon.History.asset),
        )
    }
}

/**
 * No badge appears here: status badges are drawn only for BubbleOwner.AppUser, so Read on an
 * OtherUser item has no visible effect.
 */
@PreviewLightDark
@Composable
fun ChatBubbleUDSReadPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDS(
            owner = BubbleOwner.OtherUser,
            items = listOf(
                BubbleItem(bubbleContentType = BubbleContentType.Text(listOf(RichText("Simple text"))), bubbleBadgeStatus = BubbleBadgeStatus.Read, timestamp = Date(), senderName = "Jordan")
            ),
            senderAvatar = painterResource(UdsIcon.History.asset),
        )
    }
}

/**
 * AppUser with Sending shows the History icon badge at the bubble's bottom end, and no sender name
 * because names are only shown for OtherUser.
 */
@PreviewLightDark
@Composable
fun ChatBubbleUDSSendingPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDS(
            owner = BubbleOwner.AppUser,
            items = listOf(
                BubbleItem(bubbleContentType = BubbleContentType.Text(listOf(RichText("Simple text"))), bubbleBadgeStatus = BubbleBadgeStatus.Sending, timestamp = Date())
            ),
            senderAvatar = painterResource(UdsIcon.History.asset),
        )
    }
}

/**
 * Typing renders three pulsing dots and, for OtherUser, always uses the shape with the small
 * top-start corner, whatever its position.
 */
@PreviewLightDark
@Composable
fun ChatBubbleUDSWritingPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDS(
            owner = BubbleOwner.OtherUser,
            items = listOf(
                BubbleItem(
                    bubbleContentType = BubbleContentType.Typing,
                    timestamp = Date(),
                    senderName = "Jordan"
                )
            ),
            senderAvatar = painterResource(UdsIcon.History.asset),
        )
    }
}

/**
 * Three OtherUser items: only the first shows the name and a visible avatar, and their shapes are
 * First (grouped), Middle and Last.
 */
@PreviewLightDark
@Composable
fun ChatBubbleUDSOtherUserPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDS(
            owner = BubbleOwner.OtherUser,
            items = listOf(
                BubbleItem(bubbleContentType = BubbleContentType.Text(listOf(RichText("Simple text"))), bubbleBadgeStatus = BubbleBadgeStatus.Sending, timestamp = Date(), senderName = "Jordan"),
                BubbleItem(bubbleContentType = BubbleContentType.Text(listOf(RichText("Simple text 2"))), bubbleBadgeStatus = BubbleBadgeStatus.Sending, timestamp = Date(), senderName = "Jordan"),
                BubbleItem(bubbleContentType = BubbleContentType.Text(listOf(RichText("Simple text 3"))), bubbleBadgeStatus = BubbleBadgeStatus.Sending, timestamp = Date(), senderName = "Jordan")
            ),
            senderAvatar = painterResource(UdsIcon.History.asset),
        )
    }
}


/**
 * Three AppUser bubbles: the first two show the Sending badge and the third the Delivered
 * checkmark. The second enables the context menu, so it is selectable, and a tap on it resets the
 * selection.
 */
@PreviewLightDark
@Composable
fun ChatBubbleUDSAppUserPreview() {
    UnifiedDesignSystemTheme {
        ChatBubbleUDS(
            owner = BubbleOwner.AppUser,
            items = listOf(
                BubbleItem(bubbleContentType = BubbleContentType.Text(listOf(RichText("Simple text"))), bubbleBadgeStatus = BubbleBadgeStatus.Sending, timestamp = Date()),
                BubbleItem(
                    bubbleContentType = BubbleContentType.Text(listOf(
                        RichText(text = "Simple text")
                    ), isContextMenuEnabled = true),
                    bubbleBadgeStatus = BubbleBadgeStatus.Sending, timestamp = Date()
                ),
                BubbleItem(
                    bubbleContentType = BubbleContentType.Text(listOf(
                        RichText(text = "Simple text")
                    )),
                    bubbleBadgeStatus = BubbleBadgeStatus.Delivered, timestamp = Date()
                )
            ),
            senderAvatar = painterResource(UdsIcon.History.asset),
        )
    }
}

/**
 * Builds one message: a Column holding the optional sender name, a Row (avatar, bubble, timestamp,
 * error icon), and the optional retry label underneath. It owns selectionKey and passes it down to
 * the text content, so taps on this container can reset text selection inside it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BubbleContent(
    owner: BubbleOwner,
    item: BubbleItem,
    shape: BubbleShape,
    senderAvatar: Painter,
    senderAvatarContentDescription: String? = null,
    animated: Boolean,
    senderNameVisible: Boolean = false,
    isGrouped: Boolean = false,
) {
    // Key of the text selection container, changed by the pointer input below
    var selectionKey by remember { mutableIntStateOf(0) }

    // The tap detector is attached only to selectable text bubbles (Text with
    // isContextMenuEnabled), so other content types never change selectionKey.
    Column(
        modifier = Modifier
            .testTag(item.testTags.chatBubbleContainer)
            .ifThen(
                item.bubbleContentType is BubbleContentType.Text && item.bubbleContentType.isContextMenuEnabled) {
                // pointerInput is keyed on Unit, so the gesture coroutine is not restarted on
                // recomposition. Each tap increments selectionKey, and BubbleTextContent keys its
                // SelectionContainer on it, so a tap discards any active selection.
                Modifier.pointerInput(Unit) {
                    detectTapGestures(onTap = { selectionKey++ })
                }
            }
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = UnifiedDesignSystemTheme.spaces.padding_0_5
            )
    ) {
        // Display sender's name if available, owner is the other side of the chat and the flag is active
        if (item.senderName != null && owner == BubbleOwner.OtherUser && senderNameVisible) {
            // The start padding shifts the name away from the column's start edge, and the small
            // bottom padding separates it from the bubble row.
            Text(
                text = item.senderName,
                modifier = Modifier
                    .testTag(item.testTags.senderName)
                    .padding(
                        start = UnifiedDesignSystemTheme.spaces.padding_5,
                        bottom = UnifiedDesignSystemTheme.spaces.padding_0_5
                    ),
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                style = UnifiedDesignSystemTheme.typography.caption2
            )
        }
        // With a swipeableState, horizontal drags feed its AnchoredDraggableState. Only AppUser
        // rows move as a whole. For OtherUser, only the timestamp below is shifted by the drag
        // offset.
        Row(
            modifier = Modifier
                .ifThen(item.swipeableState != null) {
                    Modifier.anchoredDraggable(
                        state = item.swipeableState!!.anchoredDraggableState,
                        orientation = Orientation.Horizontal,
                    )
                }
                .ifThen(item.swipeableState != null && owner == BubbleOwner.AppUser) {
                    // offset reads NaN until the state has anchors, and roundToInt throws on NaN,
                    // so 0 is used then. The lambda form reads the offset during placement, so
                    // dragging moves the row without recomposing. Example: offset -42.6f gives
                    // IntOffset(-43, 0).
                    Modifier.offset {
                        IntOffset(
                            x = if (item.swipeableState!!.anchoredDraggableState.offset.isNaN()) 0 else item.swipeableState.anchoredDraggableState.offset.roundToInt(),
                            y = 0
                        )
                    }
                },
            verticalAlignment = Alignment.Top
        ) {
            // Draws nothing for AppUser. For OtherUser the avatar is marked with invisibleIf on
            // every shape except First.
            BubbleAvatar(
                owner = owner,
                shape = shape,
                senderAvatar = senderAvatar,
                senderAvatarContentDescription = senderAvatarContentDescription,
                testTags = item.testTags
            )
            // Receives selectionKey so a tap on the outer container can recreate the selection
            // container inside the bubble. The inner content takes weight 1f, so it fills the
            // width left after the avatar and timestamp.
            BubbleInnerContent(
                owner = owner,
                shape = shape,
                item = item,
                senderAvatar = senderAvatar,
                senderAvatarContentDescription = senderAvatarContentDescription,
                animated = animated,
                selectionKey = selectionKey,
                isGrouped = isGrouped
            )
            //Timestamp
            item.timestamp?.let { timestamp ->
                val timestampStartPadding = UnifiedDesignSystemTheme.spaces.padding_2_0
                // Centred vertically against the bubble. With a swipeableState, it gets the same
                // NaN-guarded drag offset as the row. For AppUser this is applied on top of the
                // row's own shift, and for OtherUser it is the only element that moves.
                ChatTimestampUDS(
                    date = timestamp,
                    modifier = Modifier
                        .testTag(item.testTags.timestamp)
                        .ifThen(owner == BubbleOwner.AppUser) {
                            Modifier.padding(start = timestampStartPadding)
                        }
                        .align(alignment = Alignment.CenterVertically)
                        .ifThen(item.swipeableState != null) {
                            Modifier.offset {
                                IntOffset(
                                    x = if (item.swipeableState!!.anchoredDraggableState.offset.isNaN()) 0 else item.swipeableState.anchoredDraggableState.offset.roundToInt(),
                                    y = 0
                                )
                            }
                        },
                    style = TimestampStyle.TimeOnly,
                )
            }
            //Error
            if (item.bubbleError != null) {
                // Error icon entry: its width grows from 0 to padding_3 (converted to pixels) over
                // 300 ms while alpha rises to 1 over 300 ms. The remembered Animatables live
                // inside this if block, so they reset whenever the error disappears and later
                // returns.
                val density = LocalDensity.current
                val alpha = remember { Animatable(0f) }
                val targetWidth = UnifiedDesignSystemTheme.spaces.padding_3
                val iconWidth = remember { Animatable(0f) }
                // The two animations are launched as separate children so they run at the same
                // time. Calling animateTo twice in one coroutine would run them one after the
                // other.
                LaunchedEffect(Unit) {
                    launch {
                        iconWidth.animateTo(
                            targetValue = with(density) { targetWidth.toPx() },
                            animationSpec = tween(
                                durationMillis = ANIMATION_INNER_CONTENT_SIZE_CHANGE_DURATION,
                                easing = EaseOutUDS.standard
                            )
                        )
                    }
                    launch {
                        alpha.animateTo(1f, animationSpec = tween(durationMillis = ANIMATION_BADGE_ERROR_BOUNCE_ALPHA_ANIM_DURATION))
                    }
                }
                // For OtherUser the icon also gets weight 1f, so it shares the leftover row width
                // with the bubble box. The animated alpha and width are applied only when animated
                // is true. Otherwise the icon keeps its default size.
                Icon(
                    painter = painterResource(id = UdsIcon.WarningFilled.asset),
                    contentDescription = item.errorContentDescription,
                    modifier = Modifier
                        .testTag(item.testTags.error)
                        .ifThen(owner == BubbleOwner.OtherUser) {
                            Modifier.weight(1f)
                        }
                        .align(alignment = Alignment.CenterVertically)
                        .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        .ifThen(animated) {
                            Modifier
                                .alpha(alpha.value)
                                .width(with(density) { iconWidth.value.toDp() })
                        },
                    tint = UnifiedDesignSystemTheme.colors.solidDanger,
                )
            }
        }

        //Error retry button
        if (item.bubbleError != null) {
            // The retry label is aligned to the Column's end, padded away from the edge, and calls
            // the error's onRetryClicked on click. It is shown for any non-null bubbleError,
            // independent of owner.
            Text(
                text = item.bubbleError.retryButtonLabel.getString(),
                modifier = Modifier
                    .testTag(item.testTags.retryButton)
                    .padding(
                        top = UnifiedDesignSystemTheme.spaces.padding_2_0,
                        end = UnifiedDesignSystemTheme.spaces.padding_5
                    )
                    .align(alignment = Alignment.End)
                    .clickable(onClick = { item.bubbleError.onRetryClicked() }),
                color = UnifiedDesignSystemTheme.colors.tintAction,
                style = UnifiedDesignSystemTheme.typography.body2,
            )
        }
    }
}

/**
 * The RowScope receiver is required for weight. Computes owner colors and the corner shape once.
 * Animates an entry scale from 0.75 to 1 with a bouncy spring and alpha from 0 to 1, cross-fades
 * the content type, and overlays the AppUser status badge on the same Box.
 */
@Composable
private fun RowScope.BubbleInnerContent(
    owner: BubbleOwner,
    shape: BubbleShape,
    item: BubbleItem,
    senderAvatar: Painter,
    senderAvatarContentDescription: String?,
    animated: Boolean,
    selectionKey: Int,
    isGrouped: Boolean,
) {
    val backgroundColor = owner.backgroundColor()
    val textColor = owner.textColor()
    val horizontalPadding = UnifiedDesignSystemTheme.spaces.padding_2_0
    // Shape depends on owner, position, grouping and content type. See getBubbleShape for the
    // corner table.
    val bubbleBorderShape = getBubbleShape(owner = owner, shape = shape, contentType = item.bubbleContentType, isGrouped = isGrouped)
    // The starting values 0.75 and 0 are only visible through the graphicsLayer below, which is
    // applied only when animated is true.
    val scale = remember { Animatable(ANIMATION_INNER_CONTENT_BOUNCE_SCALE_INIT_VALUE) }
    val alpha = remember { Animatable(0f) }

    // Runs once when the bubble enters composition, using the animated value read at that point.
    // Scale and alpha are launched in parallel.
    LaunchedEffect(Unit) {
        if (animated) {
            launch {
                scale.animateTo(
                    targetValue = 1f,
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioMediumBouncy,
                        stiffness = Spring.StiffnessHigh
                    )
                )
            }
            launch {
                alpha.animateTo(1f, animationSpec = tween(durationMillis = ANIMATION_INNER_CONTENT_BOUNCE_ALPHA_ANIM_DURATION))
            }
        }
    }

    Box(
        modifier = Modifier
            .weight(1f)
            .padding(owner.bubbleSidePadding())
            .ifThen(animated) {
                // The transform origin is the top-right corner (1, 0) for AppUser and top-left (0,
                // 0) otherwise, so the bubble grows out of its top corner on the owner's side.
                Modifier.graphicsLayer(
                    scaleX = scale.value,
                    scaleY = scale.value,
                    alpha = alpha.value,
                    transformOrigin = TransformOrigin(if (owner == BubbleOwner.AppUser) 1F else 0F, 0F)
                )
            },
        contentAlignment = owner.align
    ) {
        // When bubbleContentType changes, for example from Typing to Text, the old content fades
        // out and the new one fades in, together over 200 ms. The target is compared with equals,
        // so only a change to a different content value starts a transition.
        AnimatedContent(
            targetState = item.bubbleContentType,
            transitionSpec = {
                fadeIn(animationSpec = tween(200, easing = EaseOutUDS.standard))
                    .togetherWith(
                        fadeOut(
                            animationSpec = tween(
                                200,
                                easing = EaseOutUDS.standard
                            )
                        )
                    )
            },
            label = StringPool.get(31026)
        ) { type ->
            val verticalPadding =
                if (type is BubbleContentType.Typing) UnifiedDesignSystemTheme.spaces.padding_2_5 else UnifiedDesignSystemTheme.spaces.padding_1_25

            // The background is painted with the bubble shape. File and Deeplink also clip to the
            // shape before becoming clickable, so the press feedback stays inside the rounded
            // corners. The casts inside the click lambdas match the ifThen condition checked just
            // before. Images get no padding so the picture reaches the bubble's edges. Typing uses
            // the larger vertical padding padding_2_5 instead of padding_1_25.
            Box(
                modifier = Modifier
                    .background(backgroundColor, bubbleBorderShape)
                    .ifThen(type is BubbleContentType.File) {
                        Modifier
                            .clip(bubbleBorderShape)
                            .clickable(onClick = { (type as BubbleContentType.File).onClick() })
                    }
                    .ifThen(type is BubbleContentType.Deeplink) {
                        Modifier
                            .clip(bubbleBorderShape)
                            .clickable(onClick = {
                                val deeplink = type as BubbleContentType.Deeplink
                                deeplink.onClick(deeplink.url)
                            })
                    }
                    .ifThen(type !is BubbleContentType.Image) {
                        Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding)
                    }
            ) {
                when (type) {
                    is BubbleContentType.Typing -> {
                        // Typing dots take their colors from the theme, not from the owner.
                        TypingContent(tags = item.testTags)
                    }
                    is BubbleContentType.File -> {
                        // The file row draws the Pdf asset tinted with the owner's text color,
                        // followed by the name and a subtitle at 40% alpha.
                        Row(modifier = Modifier.testTag(item.testTags.file)) {
                            Icon(
                                painter = painterResource(id = UdsIcon.Pdf.asset),
                                contentDescription = type.fileContentDescription,
                                modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_3),
                                tint = owner.textColor()
                            )
                            // A minimum width of 151 dp keeps short file names from shrinking the
                            // bubble below that width.
                            Column(
                                modifier = Modifier
                                    .defaultMinSize(minWidth = 151.dp)
                                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                            ) {
                                TextContent(
                                    texts = listOf(RichText(type.fileName)),
                                    color = textColor,
                                    testTags = item.testTags,
                                    owner = owner
                                )
                                Text(
                                    text = type.subtitle,
                                    color = owner.textColor().copy(alpha = 0.4f),
                                    style = UnifiedDesignSystemTheme.typography.caption1
                                )
                            }
                        }
                    }
                    is BubbleContentType.Deeplink -> {
                        // Same title and subtitle layout as File, with no icon, and the same 151
                        // dp minimum width.
                        Column(modifier = Modifier.defaultMinSize(minWidth = 151.dp)) {
                            TextContent(
                                texts = listOf(RichText(type.title)),
                                color = textColor,
                                testTags = item.testTags,
                                owner = owner
                            )
                            Text(
                                text = type.subtitle,
                                color = owner.textColor().copy(alpha = 0.4f),
                                style = UnifiedDesignSystemTheme.typography.caption1
                            )
                        }
                    }
                    is BubbleContentType.Image -> {
                        // Height is capped at 300 dp and the picture is scaled to the bubble's
                        // width. It is clipped to the bubble shape itself because the surrounding
                        // Box adds no padding for images.
                        Image(
                            painter = type.painter,
                            contentDescription = type.contentDescription,
                            modifier = Modifier
                                .heightIn(min = 0.dp, max = 300.dp)
                                .testTag(item.testTags.image)
                                .clip(bubbleBorderShape),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    is BubbleContentType.Text -> {
                        // selectionKey only has an effect when the Text content enables the
                        // context menu.
                        BubbleTextContent(
                            content = type,
                            color = textColor,
                            item = item,
                            owner = owner,
                            selectionKey = selectionKey
                        )
                    }
                }
            }
        }
        // The badge is shown only for AppUser, with a non-null status and no error, since an error
        // shows the warning icon instead. It sits in the outer Box, outside AnimatedContent, so it
        // does not fade with content changes.
        if (item.bubbleError == null && owner == BubbleOwner.AppUser && item.bubbleBadgeStatus != null) {
            when (item.bubbleBadgeStatus) {
                // Sending uses the History icon in the tertiary tint.
                BubbleBadgeStatus.Sending -> {
                    StatusBadgeContainer(testTag = item.testTags.statusBadgeSending, animated = animated) {
                        Icon(
                            painter = painterResource(id = UdsIcon.History.asset),
                            contentDescription = item.sendingContentDescription,
                            modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_3),
                            tint = UnifiedDesignSystemTheme.colors.tintTertiary
                        )
                    }
                }
                // Delivered uses the filled checkmark ring in the action tint, with
                // readContentDescription as its description.
                BubbleBadgeStatus.Delivered -> {
                    StatusBadgeContainer(testTag = item.testTags.statusBadgeDelivered, animated = animated) {
                        Icon(
                            painter = painterResource(id = UdsIcon.CheckmarkRingFilled.asset),
                            contentDescription = item.readContentDescription,
                            modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_3),
                            tint = UnifiedDesignSystemTheme.colors.tintAction
                        )
                    }
                }
                // Read shows the sender avatar painter, clipped to a circle of padding_2_5 inside
                // the badge.
                BubbleBadgeStatus.Read -> {
                    StatusBadgeContainer(testTag = item.testTags.statusBadgeRead, animated = animated) {
                        Image(
                            painter = senderAvatar,
                            contentDescription = senderAvatarContentDescription,
                            modifier = Modifier
                                .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                                .clip(CircleShape)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Emits nothing for AppUser, so AppUser rows start directly with the bubble. For OtherUser it
 * shows an XSmall solid avatar with end padding.
 */
@Composable
private fun BubbleAvatar(
    owner: BubbleOwner,
    shape: BubbleShape,
    senderAvatar: Painter,
    senderAvatarContentDescription: String?,
    testTags: ChatBubbleTestTags,
) {
    if (owner == BubbleOwner.OtherUser) {
        AvatarUDS(
            modifier = Modifier
                .testTag(testTags.avatar)
                .invisibleIf(shape != BubbleShape.First)
                .padding(end = UnifiedDesignSystemTheme.spaces.padding_1_0),
            contentDescription = senderAvatarContentDescription,
            style = AvatarStyle.DefaultSolid,
            size = AvatarSize.XSmall,
            painter = senderAvatar,
        )
    }
}

/**
 * Shared by Text, File name and Deeplink title, so all three carry the same message test tag.
 * AppUser text uses UserChatBubbleBody, all other text ChatBubbleBody.
 */
@Composable
private fun TextContent(texts: List<RichText>, color: Color, testTags: ChatBubbleTestTags, owner: BubbleOwner) {
    RichTextUDS(
        texts = texts,
        style = if (owner == BubbleOwner.AppUser) RichTextComponentStyle.UserChatBubbleBody else RichTextComponentStyle.ChatBubbleBody,
        modifier = Modifier.testTag(testTags.message),
        color = color,
    )
}

/**
 * The BoxScope receiver provides align(BottomEnd) inside the bubble Box. The badge is a
 * surfaceBaseline circle of padding_3_5 pushed right and down by padding_1_0, so it overhangs the
 * bubble's bottom-end corner. Because scaling comes before background in the chain, the circle and
 * its content scale together.
 */
@Composable
private fun BoxScope.StatusBadgeContainer(
    testTag: String,
    animated: Boolean,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    // Offsets are rounded to whole pixels once per composition, so the offset lambda only returns
    // the stored integers.
    val offsetX = with(density) { UnifiedDesignSystemTheme.spaces.padding_1_0.roundToPx() }
    val offsetY = with(density) { UnifiedDesignSystemTheme.spaces.padding_1_0.roundToPx() }
    Box(
        modifier = Modifier
            .offset { IntOffset(offsetX, offsetY) }
            .size(UnifiedDesignSystemTheme.spaces.padding_3_5)
            .ifThen(animated) {
                Modifier.animateBadge()
            }
            .align(Alignment.BottomEnd)
            .background(UnifiedDesignSystemTheme.colors.surfaceBaseline, CircleShape)
            .testTag(testTag),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Draws TYPING_DOTS_COUNT circular dots of padding_1_0, spaced by padding_0_5, each given its
 * index so its color cycle starts later than the one before.
 */
@Composable
private fun TypingContent(tags: ChatBubbleTestTags) {
    Row(
        modifier = Modifier.testTag(tags.typing),
        horizontalArrangement =
        Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_0_5)
    ) {
        // Worked example: indices 0, 1 and 2 start their color cycle after 0, 300 and 600 ms.
        for (idx in 0 until TYPING_DOTS_COUNT) {
            Box(modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .animateTypingDot(idx)
                .size(UnifiedDesignSystemTheme.spaces.padding_1_0)
            )
        }
    }
}

/**
 * With isContextMenuEnabled, the text is wrapped in a SelectionContainer using the theme selection
 * color (alpha 0.4 in dark theme) and keyed on selectionKey. Otherwise the text is drawn without
 * selection support.
 */
@Composable
private fun BubbleTextContent(
    content: BubbleContentType.Text,
    color: Color,
    item: BubbleItem,
    owner: BubbleOwner,
    selectionKey: Int,
) {
    // Held as a composable lambda so both branches render the identical TextContent call.
    val textContent = @Composable {
        TextContent(
            texts = content.texts,
            color = color,
            testTags = item.testTags,
            owner = owner
        )
    }

    if (content.isContextMenuEnabled) {
        CompositionLocalProviderTextSelectionColorUDS(
            selectionColor = UnifiedDesignSystemTheme.colors.tintOnAccent,
            darkThemeAlpha = SELECTION_ALPHA
        ) {
            // A new selectionKey gives the SelectionContainer a new identity. Compose disposes the
            // old one and its selection, so each tap on the bubble clears highlighted text.
            key(selectionKey) {
                SelectionContainer(modifier = Modifier.testTag(item.testTags.selectionContainer)) {
                    textContent()
                }
            }
        }
    } else {
        textContent()
    }
}

@Composable
private fun getBubbleShape(
    owner: BubbleOwner,
    shape: BubbleShape,
    contentType: BubbleContentType,
    isGrouped: Boolean = false,
): RoundedCornerShape {
    val bubbleShapeRadius = UnifiedDesignSystemTheme.spaces.padding_3
    val baseShape = RoundedCornerShape(
        bubbleShapeRadius,
        bubbleShapeRadius,
        bubbleShapeRadius,
        bubbleShapeRadius
    )
    return if (owner == BubbleOwner.AppUser) {
        when (shape) {
            BubbleShape.First -> baseShape.copy(
                bottomEnd = CornerSize(UnifiedDesignSystemTheme.spaces.padding_0_5)
            )
            BubbleShape.Middle -> baseShape.copy(
                topEnd = CornerSize(UnifiedDesignSystemTheme.spaces.padding_0_5),
                bottomEnd = CornerSize(UnifiedDesignSystemTheme.spaces.padding_0_5)
            )
            BubbleShape.Last -> baseShape.copy(
                topEnd = CornerSize(UnifiedDesignSystemTheme.spaces.padding_0_5)
            )
        }
    } else {
        // Cut top start radius to UDSSpaces.padding_0_5
        val shapeWithCutStart = baseShape.copy(topStart = CornerSize(UnifiedDesignSystemTheme.spaces.padding_0_5))
        // Typing returns the top-start cut regardless of position or grouping.
        if (contentType == BubbleContentType.Typing) return shapeWithCutStart
        when (shape) {
            // First bubble of a group keeps its top start radius and cuts the bottom start one
            BubbleShape.First -> {
                // Example: the first of three OtherUser bubbles narrows bottomStart and keeps a
                // round topStart. A lone First bubble narrows topStart instead, like Last.
                if (isGrouped) baseShape.copy(bottomStart = CornerSize(UnifiedDesignSystemTheme.spaces.padding_0_5))
                else shapeWithCutStart
            }
            BubbleShape.Middle -> baseShape.copy(
                topStart = CornerSize(UnifiedDesignSystemTheme.spaces.padding_0_5),
                bottomStart = CornerSize(UnifiedDesignSystemTheme.spaces.padding_0_5)
            )
            BubbleShape.Last -> shapeWithCutStart
        }
    }
}


/**
 * Scales the status badge in when it appears.
 */
private fun Modifier.animateBadge() = composed {
    // composed gives every badge its own Animatable. The scale goes 0 to 1.2 over 200 ms, then 1.2
    // to 1 over 500 ms. Both steps run in one coroutine, so they are sequential, 700 ms in total.
    val badgeScale = remember { Animatable(0F) }

    LaunchedEffect(Unit) {
        badgeScale.animateTo(
            targetValue = ANIMATION_BADGE_EXPANSION_SCALE_RATIO,
            animationSpec = tween(durationMillis = ANIMATION_BADGE_EXPANSION_DURATION, easing = EaseOutUDS.standard)
        )
        badgeScale.animateTo(
            targetValue = 1F,
            animationSpec = tween(durationMillis = ANIMATION_BADGE_SHRINKING_DURATION, easing = EaseOutUDS.standard)
        )
    }

    // Reading badgeScale.value here recomposes the modifier on each frame of the animation. The
    // scale pivots around the badge's center.
    scale(badgeScale.value)
}

/**
 * An endless color pulse between tintTertiary and tintPrimary. Each leg waits 300 ms and then
 * changes over 200 ms, and Reverse plays it back the other way. The start is delayed by dotNumber
 * times 300 ms, which staggers the dots into a wave.
 */
private fun Modifier.animateTypingDot(
    dotNumber: Int,
): Modifier = composed {
    val infiniteTransition = rememberInfiniteTransition(StringPool.get(31154))
    val dotColor by infiniteTransition.animateColor(
        initialValue = UnifiedDesignSystemTheme.colors.tintTertiary,
        targetValue = UnifiedDesignSystemTheme.colors.tintPrimary,
        animationSpec = infiniteRepeatable(
            animation = tween(ANIMATION_TYPING_BACKGROUND_COLOR_CHANGE_DURATION, ANIMATION_TYPING_BACKGROUND_COLOR_CHANGE_DELAY, easing = EaseOutUDS.standard),
            repeatMode = RepeatMode.Reverse,
            initialStartOffset = StartOffset(dotNumber * ANIMATION_TYPING_BACKGROUND_COLOR_CHANGE_DELAY)
        ),
        label = StringPool.get(31155)
    )

    // The color is painted as a circle over whatever size follows this modifier in the chain.
    background(dotColor, CircleShape)
}

/**
 * Passed as darkThemeAlpha for the text selection color.
 */
private const val SELECTION_ALPHA = 0.4f

/**
 * First badge phase: growing from 0 to the overshoot scale.
 */
private const val ANIMATION_BADGE_EXPANSION_DURATION = 200

/**
 * Overshoot target before the badge settles back to 1.
 */
private const val ANIMATION_BADGE_EXPANSION_SCALE_RATIO = 1.2f

/**
 * Second badge phase: settling from the overshoot to 1.
 */
private const val ANIMATION_BADGE_SHRINKING_DURATION = 500

private const val ANIMATION_BADGE_SHRINKING_SCALE_RATIO = 0.2f

/**
 * Fade-in time of the error icon.
 */
private const val ANIMATION_BADGE_ERROR_BOUNCE_ALPHA_ANIM_DURATION = 300

/**
 * Width growth time of the error icon, equal to its fade so both finish together.
 */
private const val ANIMATION_INNER_CONTENT_SIZE_CHANGE_DURATION = 300

/**
 * Starting scale of the bubble entry spring.
 */
private const val ANIMATION_INNER_CONTENT_BOUNCE_SCALE_INIT_VALUE = 0.75f

/**
 * Fade-in time of the bubble entry.
 */
private const val ANIMATION_INNER_CONTENT_BOUNCE_ALPHA_ANIM_DURATION = 250

/**
 * Time of one color change of a typing dot.
 */
private const val ANIMATION_TYPING_BACKGROUND_COLOR_CHANGE_DURATION = 200

/**
 * Both the pause before each color change and the step between neighbouring dots' start offsets.
 */
private const val ANIMATION_TYPING_BACKGROUND_COLOR_CHANGE_DELAY = 300

/**
 * Number of dots drawn by TypingContent.
 */
private const val TYPING_DOTS_COUNT = 3
