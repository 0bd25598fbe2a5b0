/*
 * Builds ready-made composable lambdas that plug design-system previews into demo entries, and
 * each value calls a single preview composable. Most values share one shape: they take a wrapper
 * composable that receives a Boolean and some content. The four message scaffold values instead
 * take a String and a callback. Only colorPalettePreview uses its argument, and every other value
 * ignores it. The legacyElementComponents list in DemoPageElement.kt refers to the message
 * scaffold, card, pager and stack values.
 */
package com.garmeren.mobrix.design.demo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.cards.CardUDSContentPreview
import com.garmeren.mobrix.design.hairline.HairlineContentPreview
import com.garmeren.mobrix.design.layout.MessageScaffoldUDSContentPreview
import com.garmeren.mobrix.design.pager.PagerContentPreview
import com.garmeren.mobrix.design.theme.ColorPaletteContent
import com.garmeren.mobrix.design.theme.ElevationPreview
import com.garmeren.mobrix.design.theme.ShapesPreview
import com.garmeren.mobrix.design.theme.SpacesPreview
import com.garmeren.mobrix.design.theme.TypographyPreviewContent
import com.garmeren.mobrix.design.util.StackUDSContentPreview

/**
 * The object holds only these vals. Each one is created once, when the object is first accessed,
 * so every caller shares the same lambda instance.
 */
object ComposableSingletonsDemoPageElement {
    /**
     * The wrapper argument is passed to ColorPaletteContent unchanged, so that function decides
     * how the wrapper is applied.
     */
    internal val colorPalettePreview:
        @Composable (@Composable (Boolean, @Composable () -> Unit) -> Unit) -> Unit =
        { content -> ColorPaletteContent(content) }

    internal val typographyPreview:
        @Composable (@Composable (Boolean, @Composable () -> Unit) -> Unit) -> Unit =
        { TypographyPreviewContent() }

    internal val shapesPreview:
        @Composable (@Composable (Boolean, @Composable () -> Unit) -> Unit) -> Unit =
        { ShapesPreview() }

    internal val spacesPreview:
        @Composable (@Composable (Boolean, @Composable () -> Unit) -> Unit) -> Unit =
        { SpacesPreview() }

    internal val elevationPreview:
        @Composable (@Composable (Boolean, @Composable () -> Unit) -> Unit) -> Unit =
        { ElevationPreview() }

    internal val hairlinePreview:
        @Composable (@Composable (Boolean, @Composable () -> Unit) -> Unit) -> Unit =
        { HairlineContentPreview() }

    /**
     * header and onCloseRequest are ignored. The two Booleans passed to
     * MessageScaffoldUDSContentPreview select the variant, and across the four values they cover
     * false/false, false/true, true/false and true/true.
     */
    internal val messageScaffoldPreview1:
        @Composable (String, (() -> Unit)) -> Unit =
        { header, onCloseRequest -> MessageScaffoldUDSContentPreview(false, false) }

    internal val messageScaffoldPreview2:
        @Composable (String, (() -> Unit)) -> Unit =
        { header, onCloseRequest -> MessageScaffoldUDSContentPreview(false, true) }

    internal val messageScaffoldPreview3:
        @Composable (String, (() -> Unit)) -> Unit =
        { header, onCloseRequest ->  MessageScaffoldUDSContentPreview(true, false) }

    internal val messageScaffoldPreview4:
        @Composable (String, (() -> Unit)) -> Unit =
        { header, onCloseRequest -> MessageScaffoldUDSContentPreview(true, true) }

    internal val cardPreview:
        @Composable (@Composable (Boolean, @Composable () -> Unit) -> Unit) -> Unit =
        { CardUDSContentPreview() }

    internal val pagerPreview:
        @Composable (@Composable (Boolean, @Composable () -> Unit) -> Unit) -> Unit =
        { PagerContentPreview() }

    /**
     * This is the only value that adds its own layout. It places the preview in a Column arranged
     * at the top and aligned to the start, with a plain Modifier, so no size is imposed beyond
     * what the caller gives.
     */
    internal val stackPreview:
        @Composable (@Composable (Boolean, @Composable () -> Unit) -> Unit) -> Unit =
        {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                StackUDSContentPreview()
            }
        }
}
