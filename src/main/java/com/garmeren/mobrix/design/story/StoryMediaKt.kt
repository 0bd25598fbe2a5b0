@file:JvmName("StoryMediaKt")

package com.garmeren.mobrix.design.story

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/**
 * Loads a video from [uri] with ExoPlayer and displays it with [PlayerView].
 *
 * @param uri The local or remote video URI to play.
 * @param modifier (optional) The Compose [Modifier] to be applied to this layout node.
 * @param playWhenReady (optional) Whether the media should be played immediately after preparation
 * completes.
 * @param mute (optional) Whether the media should be muted.
 * @param contentScale (optional) A [ContentScale] strategy mainly used for modifying how the
 * composable should frame its content or how its content will fit the layout.
 * @param onVideoSizeChanged (optional) A callback to get notified when the aspect ratio of the
 * video changes. It contains the factor between video width and height: i.e. width / height
 */
@Composable
public fun ExoPlayerVideo(
    uri: String,
    modifier: Modifier = Modifier,
    playWhenReady: Boolean = true,
    mute: Boolean = false,
    onVideoSizeChanged: ((Float) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.FillWidth,
) {
    val context = LocalContext.current
    // A press pauses the video and a release resumes it.
    val isPressed = localStoryPressState.current
    val density = LocalDensity.current

    // Source size in dp. It stays null until the player first reports a video size.
    val videoSourceSizeDp = remember {
        mutableStateOf<Size?>(null)
    }

    // The player is rebuilt when uri changes. Later changes to playWhenReady alone do not reach
    // it.
    val player = remember(uri) {
        ExoPlayer.Builder(context)
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(uri))
                this.playWhenReady = playWhenReady
                volume = if (mute) 0f else 1f

                prepare()
                addListener(object : Player.Listener {
                    override fun onVideoSizeChanged(videoSizePx: VideoSize) {
                        // A zero height is skipped, so no division by zero and no zero-height size
                        // are passed on.
                        if (videoSizePx.height > 0) {
                            // This is width / height, e.g. 1920x1080 gives about 1.78.
                            val heightToWidthRatio =
                                videoSizePx.width.toFloat() / videoSizePx.height.toFloat()
                            onVideoSizeChanged?.invoke(heightToWidthRatio)
                            // Pixels are converted with the current density, e.g. 1920 px at
                            // density 2 is 960 dp.
                            videoSourceSizeDp.value = Size(
                                width = with(density) { videoSizePx.width.toDp().value },
                                height = with(density) { videoSizePx.height.toDp().value }
                            )
                        }
                    }
                })
            }
    }

    LaunchedEffect(mute) {
        player.volume = if (mute) 0f else 1f
    }
    // This also runs on first composition with isPressed false; that first run only calls play()
    // when playWhenReady is set, and a later release (or the play button) always resumes.
    val started = remember(player) { mutableStateOf(playWhenReady) }
    LaunchedEffect(player, isPressed) {
        if (isPressed) player.pause() else if (started.value) player.play()
        started.value = true
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // media3-ui 1.4.1 (on the class path) has no PlayerSurface: PlayerView shows the player
        // and frames the video through its resize mode, picked from the content scale.
        AndroidView(
            factory = { PlayerView(it).apply { useController = false; this.player = player } },
            modifier = Modifier
                .matchParentSize(),
            update = {
                it.player = player
                it.resizeMode = when (contentScale) {
                    ContentScale.Crop -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    ContentScale.FillBounds -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                    ContentScale.FillWidth -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                    ContentScale.FillHeight -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                    else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            },
        )
    }

    // The player is released when it is replaced or when this leaves composition, and must not be
    // used afterwards.
    DisposableEffect(player) {
        onDispose {
            player.release()
        }
    }
}
