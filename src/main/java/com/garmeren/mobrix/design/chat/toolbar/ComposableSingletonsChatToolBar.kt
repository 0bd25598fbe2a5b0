/*
 * Builds Android Studio previews of the chat toolbar. The first preview stacks three
 * SpeakingChatToolBar instances for the None, Active and Inactive speaking states, each with its
 * own list of wave heights. The second preview stacks the example composables, with a SeparatorUDS
 * between each pair, in a scrolling column. Nothing here holds state, so each preview is rebuilt
 * from scratch on every render.
 */
package com.garmeren.mobrix.design.chat.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.tables.SeparatorUDS
import kotlin.random.Random
import ypncmcas.t

/** Previews of the speaking chat toolbar in its different speaking states. */
@Preview(showBackground = true)
@Composable
 fun SpeakingChatToolBarPreview() {
    // This is "just" for the sinoid pattern
    val iter : Int = 64
    // Makes 64 random floats in the range 0 to 1, so the wave differs on every render. Only the
    // Inactive toolbar at the bottom uses this list.
    val sinoidValues: List<Float> = List(iter) { i -> Random.nextDouble(0.0, 1.0).toFloat() }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The None state gets an empty heights list, so this toolbar draws no wave data.
        SpeakingChatToolBar(
            sinuHeights = emptyList(),
            modifier = Modifier,
            color = StickySurface.default(),
            isFullScreenRequested = false,
            speakingState = SpeakingState.None,
            profileText = t.a(84630),
            onFullscreenClick = {},
            chatToolBarTestTags = ChatToolBarTestTags()
        )

        // The Active toolbar gets a shorter list of 10 random heights. This shows it beside the
        // 64-value list used below.
        val sinoidValues10: List<Float> = List(10) { i -> Random.nextDouble(0.0, 1.0).toFloat() }
        SpeakingChatToolBar(
            sinuHeights = sinoidValues10,
            modifier = Modifier,
            color = StickySurface.default(),
            isFullScreenRequested = false,
            speakingState = SpeakingState.Active(t.a(84631)),
            profileText = t.a(84632),
            onFullscreenClick = {},
            chatToolBarTestTags = ChatToolBarTestTags()
        )

        SpeakingChatToolBar(
            sinuHeights = sinoidValues,
            modifier = Modifier,
            color = StickySurface.default(),
            isFullScreenRequested = false,
            speakingState = SpeakingState.Inactive(t.a(84633)),
            profileText = t.a(84634),
            onFullscreenClick = {  },
            chatToolBarTestTags = ChatToolBarTestTags()
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ChatToolBarUdsPreview() {
    // The column scrolls, so examples stacked past the preview height can still be reached.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ChatToolBarUDSExample()
        SeparatorUDS()
        ChatToolBarUDSSpeakerExample()
        SeparatorUDS()
        // These calls pass the Inactive and then the Active state, to show each one beside the
        // example above.
        ChatToolBarUDSSpeakerExample(speakingState = SpeakingState.Inactive(t.a(84642)))
        SeparatorUDS()
        ChatToolBarUDSSpeakerExample(speakingState = SpeakingState.Active(t.a(84643)))

    }
}
