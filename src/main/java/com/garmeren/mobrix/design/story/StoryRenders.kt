/*
 * Draws one story media item at a given height and full width, choosing the image or video
 * renderer by the media's type. In both renderers fillWidth picks ContentScale.FillWidth, else
 * FillHeight.
 */
package com.garmeren.mobrix.design.story

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp

/**
 * The when is used as an expression, so each StoryMedia type needs its own branch here.
 */
@Composable
fun RenderStoryMedia(
    media: StoryMedia,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = true,
    height: Dp
) = when (media) {
    is StoryImage -> ImageRenderer(media, modifier, fillWidth, height)
    is StoryVideo -> VideoRenderer(media, modifier, fillWidth, height)
}

/**
 * Top-center alignment means that when FillWidth makes the image taller than the box, the bottom
 * is what gets cut off.
 */
@Composable
fun ImageRenderer(image: StoryImage, modifier: Modifier, fillWidth: Boolean, height: Dp) =
    Image(
        painter = image.painter,
        contentDescription = image.contentDescription,
        modifier = modifier
            .testTag(image.testTags.image)
            .fillMaxWidth()
            .height(height),
        alignment = Alignment.TopCenter,
        contentScale = if (fillWidth) ContentScale.FillWidth else ContentScale.FillHeight
    )

@Composable
fun VideoRenderer(video: StoryVideo, modifier: Modifier, fillWidth: Boolean, height: Dp) {
    // The black background fills the space around a video whose aspect ratio differs from the box.
    // remember(video) keeps one size-change callback until the video object changes, and it passes
    // new sizes to the video's updateAspectRatio.
    ExoPlayerVideo(
        uri = video.url,
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(Color.Black),
        playWhenReady = video.autoPlay,
        mute = video.isMuted,
        onVideoSizeChanged = remember(video) { video::updateAspectRatio },
        contentScale = if (fillWidth) ContentScale.FillWidth else ContentScale.FillHeight
    )
}
