package com.garmeren.mobrix.design.story

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.IconButtonShape
import com.garmeren.mobrix.design.button.IconButtonType
import com.garmeren.mobrix.design.button.IconButtonUDSDefaults
import com.garmeren.mobrix.design.button.IconButtonUDS
import com.garmeren.mobrix.design.fullscreenillustration.StoryFullScreenIllustrationUDS
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupConfig
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import kotlin.system.measureTimeMillis
import ypncmcas.t

/**
 * Read by storyPress: the longest press in milliseconds that still counts as a tap.
 */
const val PRESS_THRESHOLD_TIME = 200
/**
 * Read by storyPress: the divisor of the width that marks the area for going back.
 */
const val PRESS_AREA_DIVIDER = 4

/**
 * It defaults to false, so content composed outside a story player reads as not pressed.
 */
private val LocalStoryPressState = compositionLocalOf { false }

val localStoryPressState: ProvidableCompositionLocal<Boolean>
    get() = LocalStoryPressState

/**
 * Legacy Story UDS. This element is considered deprecated, use the [StoryConfig] based [StoryUDS] instead.
 *
 * Full-screen story player. Renders a horizontal row of progress segments at the top of the screen and the active
 * [Story.page] switches after [Story.durationMs] milliseconds. Stories can be tapped to advance or rewind.
 *
 * Typical usage is to open this composable conditionally based on an 'isOpen' state and to pass the list of stories
 * together with a localized 'close' description. The [onFinished] callback is handed to the [StoryStateUDS] and is
 * also invoked when the user taps the close icon.
 *
 * @param stories ordered collection of stories to render. Duration is applied per element.
 * @param closeDescription localized description of the close icon, set it the same as actual button text.
 * @param modifier [Modifier] applied to the root container.
 * @param circular whether the stories start over after the last one.
 * @param showClose whether the close icon is shown.
 * @param tags test tags of the component, see [StoryUDSTestTags].
 * @param uds controls navigation APIs (automatic state generation if not provided).
 * @param onFinished (mandatory) invoked when the stories are finished or closed.
 */
@Composable
@Deprecated(
    message = "This element is considered deprecated. Use StoryUDS instead.",
    replaceWith = ReplaceWith("StoryUDS"),
    level = DeprecationLevel.WARNING
)
fun StoryUDS(
    stories: List<Story>,
    closeDescription: String?,
    modifier: Modifier = Modifier,
    circular: Boolean = false,
    showClose: Boolean = true,
    tags: StoryUDSTestTags = StoryUDSTestTags(),
    uds: StoryStateUDS = remember { StoryStateUDS() },
    onFinished: () -> Unit
) = LegacyStoryUDSInternal(stories, closeDescription, modifier, circular, showClose, tags, uds, onFinished)

@Composable
private fun LegacyStoryUDSInternal(
    stories: List<Story>,
    closeDescription: String?,
    modifier: Modifier,
    circular: Boolean,
    showClose: Boolean,
    tags: StoryUDSTestTags,
    stateUds: StoryStateUDS,
    onFinished: () -> Unit,
) {
    // These are reassigned on every recomposition, so navigation in StoryStateUDS always sees the
    // current count, circular flag and callback.
    stateUds.storyCount = stories.size
    stateUds.isCircular = circular
    stateUds.onFinished = onFinished
    val isPressed = remember { mutableStateOf(false) }
    val intValue = stateUds.storyIndex.intValue
    // Reading storyIndex here recomposes this function on navigation. The index must stay within 0
    // until stories.size.
    val story = stories[intValue]
    val running = remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    val containerWidth = with(density) {
        LocalConfiguration.current.screenWidthDp.dp
    }
    val space15 = UnifiedDesignSystemTheme.spaces.padding_1_5
    val space125 = UnifiedDesignSystemTheme.spaces.padding_1_25
    // The screen width minus both edge paddings and the gaps between segments is split evenly. For
    // example, with 360dp, 12dp edges and 4dp gaps, 5 stories get (360 - 24 - 16) / 5 = 64dp each.
    val segmentWidth = (containerWidth - space15 * 2 - space125 * (stories.size - 1)) / stories.size
    // The effect runs once after the first composition, so the pills first compose with running
    // false and then start.
    LaunchedEffect(Unit) {
        running.value = true
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                val containerWidth = this.size.width
                detectTapGestures(onPress = {
                    storyPress(it, containerWidth, stateUds, isPressed)
                })
            }
            .testTag(tags.container), contentAlignment = Alignment.TopStart
    ) {
        // The page is drawn first so the progress row and the close control sit above it in the
        // Box.
        story.page()
        Column(
            modifier = Modifier.statusBarsPadding()
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_3), horizontalAlignment = Alignment.End
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                stories.mapIndexed { index, element ->
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_25))
                    // The third argument is true only for the current story and the fourth for
                    // stories before it. All pills pause while isPressed is true.
                    ProgressPill(
                        running.value,
                        isPressed.value,
                        intValue == index,
                        index < intValue,
                        Modifier
                            .width(segmentWidth)
                            .testTag(tags.progressSegments + index),
                        element.durationMs
                    ) {
                        // When a segment completes, the story advances through the state holder.
                        stateUds.showNextStory()
                    }
                }
            }
            if (showClose) {
                Icon(
                    painter = painterResource(R.drawable.ui_ic_close),
                    contentDescription = closeDescription,
                    modifier = Modifier
                        .testTag(tags.closeButton)
                        .padding(start = space15, top = space15)
                        .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
                        .clickable(onClick = onFinished)
                        .size(UnifiedDesignSystemTheme.spaces.padding_3),
                    tint = UnifiedDesignSystemTheme.colors.tintAction
                )
            }
        }
    }
}

/**
 * Full-screen story player with extended capabilities. Renders a horizontal row of progress segments at the top of
 * the screen and the active [StoryConfig.media] switches after [StoryConfig.durationMs] milliseconds. Will
 * render various information with it like: video controls, additional headline information, button stack.
 * Stories can be tapped to advance or rewind.
 *
 * Typical usage is to open this composable conditionally based on an 'isOpen' state and to pass the list of stories
 * together with a localized 'close' description. The [onFinished] callback is handed to the [StoryStateUDS], is
 * invoked when the user taps the close button and right away when [stories] is empty.
 *
 * @param stories ordered collection of story elements to render. Duration is applied per element.
 * @param closeDescription localized description of the Close Icon Button, set it the same as actual button text.
 * @param muteDescription localized description of the sound button while muted, set it the same as actual button text.
 * @param unmuteDescription localized description of the sound button while not muted, set it the same as actual button text.
 * @param playDescription localized description of the play/pause button while paused, set it the same as actual button text.
 * @param pauseDescription localized description of the play/pause button while playing, set it the same as actual button text.
 * @param modifier [Modifier] applied to the root container.
 * @param circular whether the stories start over after the last one.
 * @param showClose whether the close button is shown.
 * @param tags test tags of the component, see [StoryUDSTestTags].
 * @param uds controls navigation APIs (automatic state generation if not provided).
 * @param onFinished (mandatory) invoked when the stories are finished or closed.
 */
@Composable
fun StoryUDS(
    stories: List<StoryConfig>,
    closeDescription: String?,
    muteDescription: String?,
    unmuteDescription: String?,
    playDescription: String?,
    pauseDescription: String?,
    modifier: Modifier = Modifier,
    circular: Boolean = false,
    showClose: Boolean = true,
    tags: StoryUDSTestTags = StoryUDSTestTags(),
    uds: StoryStateUDS = remember { StoryStateUDS() },
    onFinished: () -> Unit
) = StoryUDSInternal(
    stories,
    closeDescription,
    muteDescription,
    unmuteDescription,
    playDescription,
    pauseDescription,
    modifier,
    circular,
    showClose,
    tags,
    uds,
    onFinished
)

@Composable
private fun StoryUDSInternal(
    stories: List<StoryConfig>,
    closeDescription: String?,
    muteDescription: String?,
    unmuteDescription: String?,
    playDescription: String?,
    pauseDescription: String?,
    modifier: Modifier,
    circular: Boolean,
    showClose: Boolean,
    tags: StoryUDSTestTags,
    stateUds: StoryStateUDS,
    onFinished: () -> Unit,
) {
    // An empty list calls onFinished once, from an effect rather than during composition, and
    // returns early. Everything below indexes stories[intValue] and divides by stories.size, so it
    // needs at least one story.
    if (stories.isEmpty()) {
        LaunchedEffect(Unit) {
            onFinished()
        }
        return
    }
    // These are reassigned on every recomposition, so navigation in StoryStateUDS always sees the
    // current count, circular flag and callback.
    stateUds.storyCount = stories.size
    stateUds.isCircular = circular
    stateUds.onFinished = onFinished
    val isPressed = remember { mutableStateOf(false) }
    val isMuted = remember { mutableStateOf(false) }
    val running = remember { mutableStateOf(false) }
    // The close button always invokes the latest onFinished that was passed in.
    val onFinishedListener by rememberUpdatedState(onFinished)
    val intValue = stateUds.storyIndex.intValue
    val story = stories[intValue]
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current
    val containerWidth = with(density) {
        LocalConfiguration.current.screenWidthDp.dp
    }
    val space15 = UnifiedDesignSystemTheme.spaces.padding_1_5
    val space125 = UnifiedDesignSystemTheme.spaces.padding_1_25
    // This is only recomputed when the story count or the window width changes.
    val segmentWidth = remember(stories.size, containerWidth) {
        mutableStateOf((containerWidth - space15 * 2 - space125 * (stories.size - 1)) / stories.size)
    }
    // The effect runs once after the first composition, so the pills first compose with running
    // false and then start.
    LaunchedEffect(Unit) {
        running.value = true
    }
    val isVideo = story.media is StoryVideo
    // A video story starts paused unless it plays automatically
    LaunchedEffect(intValue) {
        if (isVideo) {
            val autoPlay = story.media.let { it.autoPlay }
            isPressed.value = !autoPlay
        } else {
            // This clears a pause carried over from a previous video or press.
            isPressed.value = false
        }
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(intValue) {
                // The width is in pixels, matching offset.x in storyPress, and shadows the dp
                // value computed above.
                val containerWidth = this.size.width
                detectTapGestures(onPress = {
                    storyPress(it, containerWidth, stateUds, isPressed)
                })
            }
            .testTag(tags.container), contentAlignment = Alignment.TopStart
    ) {
        // The story content reads the same flag that pauses the progress pills, so a held press or
        // the pause button also pauses the media.
        CompositionLocalProvider(localStoryPressState provides isPressed.value) {
            // Keying on the index discards the content's composition state on every story change,
            // so new media does not reuse state from the previous story.
            key(intValue) {
                // The shared isMuted flag overrides StoryVideo.muted for every video. It is not
                // reset when the index changes, so the mute choice carries over to later videos.
                StoryFullScreenContentUDS(
                    story.copy(
                        media = if (isVideo) story.media.copy(isMuted = isMuted.value)
                        else story.media
                    )
                )
            }
        }
        Column(
            modifier = Modifier.statusBarsPadding()
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_3), horizontalAlignment = Alignment.End
        ) {
            // A null skeleton counts as not skeleton. A skeleton story hides the progress row and
            // all controls.
            if (story.skeleton != true) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    stories.forEachIndexed { index, element ->
                        Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_25))
                        ProgressPill(
                            running.value,
                            isPressed.value,
                            intValue == index,
                            index < intValue,
                            Modifier
                                .width(segmentWidth.value)
                                .testTag(tags.progressSegments + index),
                            element.durationMs,
                            story.hasGradient,
                            remember(stateUds) {
                                { stateUds.showNextStory() }
                            }
                        )
                    }
                }
                Row(
                    modifier = Modifier.padding(top = space15), horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (isVideo) {
                        // Play/pause reuses isPressed, where true means paused, so the Play icon
                        // shows while paused.
                        IconButtonUDS(
                            icon = if (isPressed.value) UdsIcon.PlayOutlined.asset else UdsIcon.Pause.asset,
                            contentDescription = if (isPressed.value) playDescription else pauseDescription,
                            modifier = Modifier
                                .testTag(tags.playPauseButton)
                                .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
                            type = IconButtonType.Small(),
                            shape = IconButtonShape.Circle,
                            colors = IconButtonUDSDefaults.outlinedButtonColors()
                        ) {
                            isPressed.value = !isPressed.value
                        }
                        Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                    }
                    if (isVideo) {
                        IconButtonUDS(
                            icon = if (isMuted.value) UdsIcon.SoundMute.asset else UdsIcon.Sound.asset,
                            contentDescription = if (isMuted.value) muteDescription else unmuteDescription,
                            modifier = Modifier
                                .testTag(tags.muteButton)
                                .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
                            type = IconButtonType.Small(),
                            shape = IconButtonShape.Circle,
                            colors = IconButtonUDSDefaults.outlinedButtonColors()
                        ) {
                            isMuted.value = !isMuted.value
                        }
                        Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                    }
                    if (showClose) {
                        IconButtonUDS(
                            UdsIcon.Close.asset,
                            closeDescription,
                            Modifier
                                .testTag(tags.closeButton)
                                .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
                            IconButtonType.Small(),
                            shape = IconButtonShape.Circle,
                            colors = IconButtonUDSDefaults.outlinedButtonColors()
                        ) {
                            // This is the same callback the state holder calls when the stories
                            // finish.
                            onFinishedListener()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Holds the pressed state while the pointer is down; a short tap on the left part of the screen shows the previous
 * story, anywhere else the next one.
 */
private suspend fun PressGestureScope.storyPress(
    offset: Offset,
    width: Int,
    stateUds: StoryStateUDS,
    isPressed: MutableState<Boolean>,
) {
    with(stateUds) {
        // The measured time covers the pause and the wait until release or cancellation, so it is
        // how long the pointer stayed down.
        val released: Boolean
        val pressTime = measureTimeMillis {
            isPressed.value = true
            released = tryAwaitRelease()
        }
        // This runs whether the pointer was released or the gesture was cancelled, so the pause
        // never outlasts the touch. It also clears a pause set with the play/pause button, so any
        // press on the story ends unpaused.
        isPressed.value = false

        // Only a released press shorter than PRESS_THRESHOLD_TIME milliseconds navigates. A longer
        // or cancelled press only holds the story paused.
        if (released && pressTime < PRESS_THRESHOLD_TIME) {
            // Both sides are in pixels. A tap left of width / PRESS_AREA_DIVIDER goes back; any
            // other position goes forward.
            if (width / PRESS_AREA_DIVIDER > offset.x.toInt()) {
                showPreviousStory()
            } else {
                showNextStory()
            }
        }
    }
}

@Composable
internal fun StoryUDSSample() {
    val context = LocalContext.current
    // Six stories of 1000 ms each.
    val stories = (0..5).map {
        Story(1000) {
            val painter = ColorPainter(Color.Green)
            val title = RichText(
                t.a(93498) + (it + 1),
                listOf(
                    RichTextAttribute(
                        RichTextAttributeType.Style(
                            color = UnifiedDesignSystemTheme.colors.solidWarning,
                        ),
                        "${it + 1}"
                    )
                )
            )
            val subtitle = RichText(
                t.a(93502),
                listOf(
                    RichTextAttribute(
                        RichTextAttributeType.Link(t.a(93500), { }),
                        t.a(93501)
                    )
                )
            )
            // Remembering per context keeps the click lambda stable across recompositions.
            val onClick = remember(context) {
                {
                    Toast.makeText(context, t.a(93506), Toast.LENGTH_SHORT).show()
                }
            }
            val buttonStack = ButtonStackContainer(
                ButtonStackUDSContent(
                    text = t.a(93503),
                    onClick = onClick
                )
            )
            StoryFullScreenIllustrationUDS(
                painter = painter,
                contentDescription = t.a(93504),
                headline = title,
                caption = subtitle,
                container = buttonStack
            )
        }
    }
    // Remembering per context keeps the callback stable across recompositions.
    val onFinished = remember(context) {
        {
            Toast.makeText(context, t.a(93507), Toast.LENGTH_SHORT).show()
        }
    }
    // With closeDescription null, the close icon has no content description.
    StoryUDS(
        stories = stories,
        closeDescription = null,
        onFinished = onFinished
    )
}

@Composable
internal fun StoryUDSV2Sample() {
    val context = LocalContext.current
    // One image story and one auto-playing video story, to show both control layouts.
    val stories = listOf(
        StoryConfig(
            media = StoryImage(
                painter = ColorPainter(Color.Green),
                contentDescription = t.a(93513)
            ),
            headlineGroupConfig = HeadlineGroupConfig(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(t.a(93514)),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(t.a(93515))
            ),
            buttonStackConfig = StoryButtonStackConfig.SingleButton(
                ButtonStackUDSContent(
                    text = t.a(93517),
                    onClick = remember(context) {
                        {
                            Toast.makeText(context, t.a(93525), Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            )
        ),
        StoryConfig(
            media = StoryVideo(
                url = t.a(93518),
                autoPlay = true,
                isMuted = false
            ),
            headlineGroupConfig = null,
            buttonStackConfig = StoryButtonStackConfig.SingleButton(
                ButtonStackUDSContent(
                    text = t.a(93519),
                    onClick = remember(context) {
                        {
                            Toast.makeText(context, t.a(93526), Toast.LENGTH_SHORT).show()
                        }
                    }
                )
            )
        )
    )
    StoryUDS(
        stories = stories,
        closeDescription = t.a(93520),
        muteDescription = t.a(93521),
        unmuteDescription = t.a(93522),
        playDescription = t.a(93523),
        pauseDescription = t.a(93524),
        onFinished = remember(context) {
            {
                Toast.makeText(context, t.a(93527), Toast.LENGTH_SHORT).show()
            }
        }
    )
}

@Preview(name = "Normal Story *Preview*")
@Composable
fun StoryUDSPreview() {
    UnifiedDesignSystemTheme {
        StoryUDSSample()
    }
}

@Preview(name = "Content Story v2 *Preview*")
@Composable
fun StoryUDSV2Preview() {
    UnifiedDesignSystemTheme {
        StoryUDSV2Sample()
    }
}
